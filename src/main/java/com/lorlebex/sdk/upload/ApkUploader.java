package com.lorlebex.sdk.upload;

import android.content.Context;
import android.util.Log;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.InstalledAppInfo;
import com.lorlebex.sdk.session.AppDataManager;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud-scan client: scores apps by md5 (POST /v2/scan), asks which of them the service wants
 * as samples (POST /v2/ask, kept as the interest list) and uploads those (POST /v2/upload). Both
 * regions are served from the base URL setting (AppConfig.slaBaseUrl).
 */
public class ApkUploader {

    private static final String RESULT_PREFIX = "getResult=";

    private final Context context;
    private final ScanApiClient api;
    private final String token;
    private final String deviceId;

    ApkUploader(Context context, ScanApiClient api, String token, String deviceId) {
        this.context = context;
        this.api = api;
        this.token = token;
        this.deviceId = deviceId;
    }

    private String serverUrl() {
        return AppConfig.slaBaseUrl;
    }

    private byte[] query(JSONArray data) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("apikey", token);
        params.put("aid", deviceId);
        params.put("data", data.toString());
        return api.buildQuery(params, "UTF-8").toString().getBytes("UTF-8");
    }

    /**
     * The cloud verdicts of the apps (md5, package file); null when the service gave no answer or
     * an error.
     */
    public List<AppInfo> scan(List<AppInfo> apps) {
        List<InstalledAppInfo> installed = new ArrayList<InstalledAppInfo>();
        JSONArray data = new JSONArray();
        JSONArray md5s = new JSONArray();
        for (AppInfo app : apps) {
            InstalledAppInfo info = new InstalledAppInfo(app.getPackageName());
            info.setMd5(app.getMd5());
            info.setSize(app.getSize());
            // ScanApiClient reads the label as the file to check
            info.setLabel(app.getApkPath());
            info.setTrusted(app.isTrusted());
            info.setCertificates(app.getCertificates());
            info.setVersion(app.getVersion());
            installed.add(info);
            data.put(info.toJson(context));
            md5s.put(app.getMd5());
        }
        AppDataManager.getInstance(context).getAppInfo().putAll(apps);
        try {
            List<AppInfo> results = api.checkApps(serverUrl() + "/v2/scan", query(data), installed);
            if (results != null) {
                List<AppInfo> wanted = api.lookupApps(context, serverUrl() + "/v2/ask", query(md5s));
                if (wanted != null && !wanted.isEmpty()) {
                    List<AppInfo> interests = new ArrayList<AppInfo>();
                    // one entry an md5: the app's own ask keeps entries of the same list
                    for (AppInfo kept : ByteHexEncoder.getInterestList(context)) {
                        boolean asked = false;
                        for (AppInfo app : wanted) asked |= app.getMd5().equalsIgnoreCase(kept.getMd5());
                        if (!asked) interests.add(kept);
                    }
                    interests.addAll(wanted);
                    ByteHexEncoder.setInterestList(context, interests);
                }
            }
            return results;
        } catch (Exception e) {
            Log.e("TL", "cloud scan failed: " + e);
            return null;
        }
    }

    /**
     * Uploads the smallest package of the interest list that is still on the device and returns
     * the service's answer; null when there is none to send, "" when the file is over 10 MB.
     */
    public String upload(List interests) throws IOException {
        List<AppInfo> apps = new ArrayList<AppInfo>(interests);
        Collections.sort(apps, new AppInfoComparator());
        for (AppInfo app : apps) {
            File file = app.getApkPath() == null ? null : new File(app.getApkPath());
            if (file == null || !file.isFile()) {
                Log.d("TL", "no package file for " + app.getMd5());
                continue;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("apikey", token);
            params.put("aid", deviceId);
            params.put("md5", app.getMd5());
            Map<String, File> files = new HashMap<String, File>();
            files.put("file", file);
            String result = api.uploadFile(serverUrl() + "/v2/upload", params, files);
            return result.startsWith(RESULT_PREFIX) ? result.substring(RESULT_PREFIX.length()) : result;
        }
        return null;
    }
}
