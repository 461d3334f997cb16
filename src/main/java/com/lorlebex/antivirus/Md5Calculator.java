package com.lorlebex.antivirus;

import android.util.Log;

import com.lorlebex.antivirus.utils.AppInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

/**
 * Checksums the apps' package files before the first scan (once per process).
 */
class Md5Calculator implements Runnable {
    final ScanActivity activity;
    final String name;
    final List<AppInfo> apps;

    Md5Calculator(ScanActivity activity, String name, List<AppInfo> apps) {
        this.activity = activity;
        this.name = name;
        this.apps = apps;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        for (AppInfo app : apps) {
            if (app.getMd5() != null || app.getApkPath() == null) {
                continue;
            }
            try (InputStream in = new FileInputStream(app.getApkPath())) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    digest.update(buf, 0, n);
                }
                StringBuilder md5 = new StringBuilder();
                for (byte b : digest.digest()) {
                    md5.append(String.format("%02x", b));
                }
                app.setMd5(md5.toString());
            } catch (Exception e) {
                Log.w("AV", "md5 of " + app.getApkPath() + ": " + e);
            }
        }
        AntivirusApp.md5Calculated = true;
    }
}
