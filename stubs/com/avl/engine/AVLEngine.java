// Stand-in for the AV engine SDK (com.avl.engine): it hands each scan on to the project's own
// engine, unnamed.VirusEngine (md5 signature list in assets/virus_signatures.txt, EICAR check).
// Update asks the app's server (/av/update) for the signatures newer than the version it holds
// and adds them to the engine's list in the app's files.
package com.avl.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.utils.AppDataHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

import unnamed.MissingFileEntry;
import unnamed.VirusEngine;

public class AVLEngine {
    private static Map<String, String[]> signatures;

    private static synchronized Map<String, String[]> signatures(Context context) {
        if (signatures == null) {
            signatures = VirusEngine.loadSignatures(context);
        }
        return signatures;
    }

    public static String GetEngineVersion() {
        return VirusEngine.class.getSimpleName();
    }

    /** The version of the newest signature list the engine holds. */
    public static String GetVirusDatabaseVersion(Context context) {
        return VirusEngine.version(context);
    }

    /** 1 when newer signatures were added, 0 when the engine is up to date, -1 when the server can't be asked. */
    public static int Update(Context context) {
        try {
            String body = AppDataHelper.httpGet(AppConfig.getServerUrl() + "/av/update?db="
                    + URLEncoder.encode(GetVirusDatabaseVersion(context), "UTF-8"), 15000, 15000);
            if (body == null) return -1;
            JSONObject answer = new JSONObject(body);
            if (!answer.getBoolean("update")) return 0;
            StringBuilder lines = new StringBuilder("# version ").append(answer.getString("db_version")).append('\n');
            JSONArray list = answer.getJSONArray("signatures");
            for (int i = 0; i < list.length(); i++) {
                JSONObject s = list.getJSONObject(i);
                lines.append(s.getString("md5")).append(';').append(s.getInt("score")).append(';').append(s.getString("name")).append('\n');
            }
            synchronized (AVLEngine.class) {
                try (OutputStream out = new FileOutputStream(VirusEngine.updates(context), true)) {
                    out.write(lines.toString().getBytes("UTF-8"));
                }
                signatures = VirusEngine.loadSignatures(context);
            }
            return 1;
        } catch (IOException | JSONException e) {
            return -1;
        }
    }

    /** Scans one file; null when it can't be read. */
    public static AVLAppInfo Scan(String filePath) {
        PackageInfo info = new PackageInfo();
        info.packageName = filePath;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.sourceDir = filePath;
        MissingFileEntry entry = VirusEngine.scan(info, signatures(AntivirusApp.getAppContext()));
        if (entry == null || entry.md5 == null) {
            return null;
        }
        return new AVLAppInfo(filePath, entry.virusName);
    }

    /** The stand-in engine has one scan mode. */
    public static AVLAppInfo FastScan(String filePath) {
        return Scan(filePath);
    }
}
