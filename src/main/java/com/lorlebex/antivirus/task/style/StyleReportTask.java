package com.lorlebex.antivirus.task.style;

import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one style request in the background and hands the resulting map to the listener on the main
 * thread.
 */
public class StyleReportTask extends AsyncTask<String, Integer, Map<String, String>> {

    private StyleResultListener listener;

    public StyleReportTask(StyleResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected Map<String, String> doInBackground(String... params) {
        return buildReport(params);
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        deliverResult(result);
    }

    /**
     * params are a URL, two integers and an action in params[3]. "" and "STYLE_VIRUSPEDIA_ASSIGN"
     * fetch a payload; the other known actions only post an event. Fewer than four params throws.
     * Errors are printed, so a value may be null.
     */
    protected Map<String, String> buildReport(String... params) {
        String json = null;
        Map<String, String> stringMap = new HashMap<String, String>();
        if (params[3].equals("")) {
            String type = "style";
            // default style
            try {
                json = AppDataHelper.extractPayload(AppDataHelper.httpGet(params[0], Integer.valueOf(params[1]), Integer.valueOf(params[2])));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            stringMap.put(type, json);

        } else if (params[3].equals("STYLE_VIRUSPEDIA_ASSIGN")) {
            // viruspedia style
            String type = "STYLE_VIRUSPEDIA";
            try {
                json = AppDataHelper.extractPayload(AppDataHelper.httpGet(params[0], Integer.valueOf(params[1]), Integer.valueOf(params[2])));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            stringMap.put(type, json);

        } else if (params[3].equals("protectMyAppClicked")) {
            // click to protect my app
            String type = "style";
            try {
                AppDataHelper.postEvent(params[0], Integer.valueOf(params[1]), Integer.valueOf(params[2]), params[3]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The key tells the listener which style was clicked; the value is always null.
            stringMap.put(type, null);

        } else if (params[3].equals("virusPediaClicked")) {
            // click on viruspedia
            String type = "STYLE_VIRUSPEDIA";
            try {
                AppDataHelper.postEvent(params[0], Integer.valueOf(params[1]), Integer.valueOf(params[2]), params[3]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            stringMap.put(type, null);

        } else if (params[3].equals("IMPRESSION")) {
            // impression
            try {
                AppDataHelper.postEvent(params[0], Integer.valueOf(params[1]), Integer.valueOf(params[2]), params[3]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Empty for "IMPRESSION" or an unrecognised action.
        return stringMap;
    }

    protected void deliverResult(Map<String, String> result) {
        listener.onResult(result);
    }
}
