/*
 * Posts the account email with the locale to a breach lookup, parses the JSON reply into
 * BreachInfo objects, and dispatches the IdTheftResult as finished. Parsing writes the status code
 * straight onto the event, and run attaches the breach list only when it is not empty.
 */
package com.lorlebex.antivirus.task.idtheft;

import android.util.Log;

import com.lorlebex.antivirus.data.BreachInfo;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdTheftTask extends BackgroundTask {

    String language;
    /**
     * Holds the account email set in run and is sent as the second argument to postIdTheft.
     */
    String country;
    String response;

    public IdTheftTask(IdTheftResult result) {
        this.event = result;
        taskKey = "IDTheftTask";
    }

    @Override
    public void run() {
        language = AntivirusUtils.getLocaleString();
        String token = AppDataHelper.getAccountToken();
        // Without a token the response is "", which JSONObject rejects, so parseResponse returns
        // an empty list and leaves the status unchanged.
        if(token != null) {
            country = AppDataHelper.getAccountEmail();
            Log.d("AV", "IDTheft language code: " + language);
            response = PackageUtils.postIdTheft(language, country);
        } else {
            response = "";
        }
        Log.d("AV", "IDTheft Response: " + response);
        List<BreachInfo> breaches = parseResponse(response);
        // The breaches are set only when some were found; otherwise the event keeps whatever list
        // it already held.
        if(breaches.size() > 0){
            ((IdTheftResult)event).setBreaches(breaches);
        }
        event.setMessage("IDTheftTask Finish");
        event.setFinished(true);
        dispatch(event);
    }

    private List<BreachInfo> parseResponse(String response){
        List<BreachInfo> breaches = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "success" key throws JSONException, which the catch below turns into an
            // empty result.
            boolean success = jsonObject.getBoolean("success");
            if(success){
                Log.d("AV", jsonObject.getString("message"));
                // A msgid of "200x" means results are present and "500x" means none; any other
                // msgid leaves the status untouched.
                if("200x".equals(jsonObject.getString("msgid"))){
                    // 200x，有結果
                    ((IdTheftResult)event).setStatus(1);
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    // A missing or mistyped field in any entry throws and ends the loop, but
                    // entries parsed before it are still returned.
                    for(int i=0;i<dataArray.length();i++){
                        String logoUrl = dataArray.getJSONObject(i).getString("LogoImage");
                        String name = dataArray.getJSONObject(i).getString("Name");
                        String title = dataArray.getJSONObject(i).getString("Title");
                        String addDate = dataArray.getJSONObject(i).getString("AddedDate");
                        int pwnCount = dataArray.getJSONObject(i).getInt("PwnCount");
                        String domain = dataArray.getJSONObject(i).getString("Domain");
                        String description = dataArray.getJSONObject(i).getString("Description");
                        JSONArray dataClassArray = dataArray.getJSONObject(i).getJSONArray("DataClasses");
                        List<String> dataClasses = new ArrayList<>();
                        for(int j=0;j<dataClassArray.length();j++){
                            // Each DataClasses item is stored as its toString text.
                            dataClasses.add(dataClassArray.get(j).toString());
                        }
                        String breachDate = dataArray.getJSONObject(i).getString("BreachDate");
                        breaches.add(new BreachInfo(logoUrl, name, title, addDate, pwnCount, domain, description, dataClasses, breachDate));
                    }
                }else if("500x".equals(jsonObject.getString("msgid"))){
                    // 500x，無結果
                    Log.d("AV", jsonObject.getString("message"));
                    ((IdTheftResult)event).setStatus(0);
                }
            }else{
                // A false success flag sets status -1, and no breaches are parsed.
                Log.d("AV", jsonObject.getString("message"));
                ((IdTheftResult)event).setStatus(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return breaches;
    }
}
