package com.lorlebex.antivirus.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Package queries of the older screens.
 */
public class PackageHelper {
    /** Installed packages with their requested permissions. */
    public static List<PackageInfo> getInstalledPackages() {
        return AntivirusApp.getAppContext().getPackageManager()
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);
    }

    /** Tells the server this device is alive: a "heartbeat" record with the time, in its event log. */
    public static boolean sendHeartbeat() {
        try {
            JSONObject record = new JSONObject();
            record.put("event", "heartbeat");
            record.put("devid", AntivirusApp.getDeviceIdString());
            record.put("time", System.currentTimeMillis());
            byte[] body = ("data=" + URLEncoder.encode(new JSONArray().put(record).toString(), "UTF-8")).getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.getServerUrl() + "/serv/log_event/").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Log.w("AV", "heartbeat: " + e);
            return false;
        }
    }
}
