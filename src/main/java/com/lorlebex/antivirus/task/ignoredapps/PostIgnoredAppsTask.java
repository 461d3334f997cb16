/*
 * Uploads the locally stored ignored-app list and reports the outcome on the shared event. run
 * reads the list from the data store, posts it, and lets handleResponse parse the JSON reply and
 * set success and the message. It then marks the event finished and dispatches it.
 */
package com.lorlebex.antivirus.task.ignoredapps;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostIgnoredAppsTask extends BackgroundTask {
    /**
     * Kept as a field so handleResponse can put the number of posted apps into the message.
     */
    List<NewAppInfo> ignoredApps = new ArrayList<>();

    public PostIgnoredAppsTask(IgnoredAppsTaskParams task) {
        this.event = task;
        taskKey = "PostIgnoredAppsTask";
    }

    @Override
    public void run() {
        super.run();
        ignoredApps = AntivirusApp.getDataStore().getIgnoredApps();
        String response = PackageUtils.postIgnoreList(ignoredApps);
        handleResponse(response);
        event.setFinished(true);
        dispatch(event);
    }

    public void handleResponse(String response) {
        Log.d("AV", "post ignored apps result: " + response);
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            // A true success flag clears the local list, so the next run posts only apps ignored
            // after this one. A reply with message "ok" and three apps gives "ok: post 3 ignored
            // app successful".
            if (obj.getBoolean("success")) {
                AntivirusApp.getDataStore().clearIgnoredApps();
                ((IgnoredAppsTaskParams) event).setSuccess(true);
                event.setMessage(obj.getString("message") + ": post " + ignoredApps.size() + " ignored app successful");
            } else {
                ((IgnoredAppsTaskParams) event).setSuccess(false);
                event.setMessage(obj.getString("message") + ": post ignored app list failed");
                Log.d("AV", "[Fail] post Ignored Apps - " + obj.getString("message"));

            }
        } catch (JSONException e) {
            ((IgnoredAppsTaskParams) event).setSuccess(false);
            // Malformed JSON, or a missing success or message key, lands here: success is false
            // and the event message is left unchanged.
            Log.d("AV", "[Ignored Apps] - parsing error\n" + response);
        }
    }
}
