package com.lorlebex.antivirus.utils;

import android.util.Log;

import com.lorlebex.antivirus.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Asks the cloud scan (POST /v2/scan) for the verdicts of the apps' checksums and puts them on the
 * apps.
 */
public class ScanQueryHelper {

    /** The server's answer (JSON), or "" when it can't be reached. */
    public static String query(String deviceId, List<AppInfo> apps, boolean upload) {
        try {
            JSONArray data = new JSONArray();
            for (AppInfo app : apps) {
                if (app.getMd5() != null) {
                    data.put(new JSONObject().put("md5", app.getMd5()).put("package", app.getPackageName()));
                }
            }
            return post("devid=" + URLEncoder.encode(deviceId == null ? "" : deviceId, "UTF-8")
                    + "&data=" + URLEncoder.encode(data.toString(), "UTF-8"));
        } catch (Exception e) {
            Log.w("AV", "scan query: " + e);
            return "";
        }
    }

    /** Posts the form to the cloud scan and answers the server's reply. */
    static String post(String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.getServerUrl() + "/v2/scan").openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    /** Gives each app the virus name and score the server found for its checksum. */
    public static void applyResult(List<AppInfo> apps, String result) {
        try {
            JSONArray results = new JSONObject(result).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject verdict = results.getJSONObject(i);
                String virusName = verdict.optString("virus_name", "");
                for (AppInfo app : apps) {
                    if (verdict.optString("md5").equalsIgnoreCase(app.getMd5()) && virusName.length() > 0) {
                        app.setVirusName(virusName);
                        app.setRiskScore(verdict.optInt("score", app.getRiskScore()));
                    }
                }
            }
        } catch (JSONException e) {
            Log.w("AV", "scan result: " + e);
        }
    }
}
