package com.lorlebex.antivirus.utils;

import android.content.BroadcastReceiver;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Asks the analysis server for the verdict of one uploaded APK; once the server has scored it, the
 * APK is finished with the server's answer and the state change is broadcast.
 */
public class ApkScanThread extends Thread {
    final ApkInfo apk;
    final String deviceId;
    final String path;

    public ApkScanThread(BroadcastReceiver receiver, ApkInfo apk, String deviceId, String path) {
        this.apk = apk;
        this.deviceId = deviceId;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            String body = ScanQueryHelper.post("aid=" + URLEncoder.encode(deviceId, "UTF-8") + "&data="
                    + URLEncoder.encode("[\"" + apk.getMd5() + "\"]", "UTF-8"));
            JSONObject result = new JSONObject(body).getJSONArray("results").getJSONObject(0);
            if (!result.isNull("score")) {
                apk.setServerResult(result.toString());
                apk.setStatus(1);
                apk.setProgress(1f);
                apk.setAnalyzedTime(System.currentTimeMillis());
                Utility.updateApkInfo(apk);
            }
        } catch (Exception e) {
            android.util.Log.e("AV", "DeepAudit check " + path + ": " + e);
        }
    }
}
