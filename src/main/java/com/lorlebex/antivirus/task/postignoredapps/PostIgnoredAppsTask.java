/*
 * Uploads the stored list of ignored apps and reports the outcome on a PostIgnoredAppsRequest. run
 * loads the list from the data manager, posts it through PackageUtils and parses the JSON reply in
 * handleResponse. It then marks the request finished and posts it, whatever the outcome.
 */
package com.lorlebex.antivirus.task.postignoredapps;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostIgnoredAppsTask extends AppTask {
    List<NewAppInfo> ignoredApps = new ArrayList<>();

    public PostIgnoredAppsTask(PostIgnoredAppsRequest request) {
        result = request;
        key = "PostIgnoredAppsTask";
    }

    @Override
    public void run() {
        super.run();

        ignoredApps = AntivirusApp.getDataManager().getIgnoredApps();

        String post = PackageUtils.postIgnoreList(ignoredApps);

        handleResponse(post);

        result.setFinished(true);
        postResult(result);

    }

    public void handleResponse(String postIgnoredAppsResultJSON) {
        Log.d("AV", "post ignored apps result: " + postIgnoredAppsResultJSON);

        try {

            JSONObject jsonRoot = new JSONObject(postIgnoredAppsResultJSON);

            // A true success field clears the local ignored list. getBoolean throws JSONException
            // when the field is absent or not boolean, and that is handled as failure.
            if (jsonRoot.getBoolean("success")) {
                AntivirusApp.getDataManager().clearIgnoredApps();

                ((PostIgnoredAppsRequest) result).setSuccess(true);

                // The count comes from the list loaded in run; 3 apps gives ": post 3 ignored app
                // successful" after the server message.
                result.setMessage(jsonRoot.getString("message") + ": post " + ignoredApps.size() + " ignored app successful");

            } else {
                ((PostIgnoredAppsRequest) result).setSuccess(false);

                result.setMessage(jsonRoot.getString("message") + ": post ignored app list failed");

                Log.d("AV", "[Fail] post Ignored Apps - " + jsonRoot.getString("message"));
            }
        } catch (JSONException e) {
            ((PostIgnoredAppsRequest) result).setSuccess(false);
            // A parse error leaves the message unset, but run still posts the result.
            Log.d("AV", "[Ignored Apps] - parsing error\n" + postIgnoredAppsResultJSON);
        }
    }
}
