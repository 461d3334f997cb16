// Stand-in for the AV engine SDK (com.avl.engine): it hands each scan on to the project's own
// engine, unnamed.VirusEngine (md5 signature list in assets/virus_signatures.txt, EICAR check).
package com.avl.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.AntivirusApp;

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

    /** The number of signatures the engine holds. */
    public static String GetVirusDatabaseVersion(Context context) {
        return String.valueOf(signatures(context).size());
    }

    /** Reloads the shipped signature list; there is no update server: 0 (nothing newer). */
    public static int Update(Context context) {
        synchronized (AVLEngine.class) {
            signatures = VirusEngine.loadSignatures(context);
        }
        return 0;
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
