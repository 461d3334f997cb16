/*
 * Copies installed apps' APK files to a backup folder on external storage, one package at a time.
 * run drains the event's package queue and calls backupApk with a one-name list for each package.
 * It posts the same event before and after each copy. backupApk streams the file in 1 KB chunks
 * and posts a rising progress count every twelve chunks.
 */
package com.lorlebex.antivirus.task.backup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lorlebex.antivirus.task.AppTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BackupApkTask extends AppTask {

    Context context;

    /**
     * run replaces this with the event's own list, so each removal below also shrinks the list the
     * event holds; getPackages must not return null, or size() throws.
     */
    List<String> pendingPackages = new ArrayList<String>();

    public BackupApkTask(Context context, BackupApkEvent event) {
        this.result = event;
        this.key = "BackupApkTask";
        this.context = context;
    }

    @Override
    public void run() {

        pendingPackages = ((BackupApkEvent) this.result).getPackages();
        result.setMessage("BackupApkTask Start");

        List<String> pkgs = new ArrayList<String>();
        while (pendingPackages.size() > 0) {
            ((BackupApkEvent) result).setCurrentApkName(null);
            ((BackupApkEvent) result).setCurrentPackageName(null);
            // Posting with both current fields null before each copy means a receiver sees no
            // finished package until backupApk returns.
            postResult(result);

            pkgs.clear();
            String p = pendingPackages.get(0);
            pendingPackages.remove(0);

            pkgs.add(p);
            // Only one package is passed, so the returned name belongs to p. The name is "" when
            // the package is not installed or its APK cannot be opened or copied.
            String apkName = backupApk(context, pkgs);

            ((BackupApkEvent) result).setCurrentApkName(apkName);
            ((BackupApkEvent) result).setCurrentPackageName(p);
            postResult(result);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // An empty queue skips the loop, so this final finished post is then the only one.
        result.setFinished(true);
        postResult(result);

    }

    /**
     * Copies each package's publicSourceDir file to <external storage>/LorleBex/backup. Returns
     * the file name chosen for the last package that got that far, or "" if none did.
     */
    public String backupApk(Context context, List<String> pkgs) {
        String destPath = Environment.getExternalStorageDirectory().toString() + "/LorleBex/backup";
        String apkName = "";
        for (int i = 0; i < pkgs.size(); i++) {
            try {
                ApplicationInfo origApp = context.getPackageManager().getApplicationInfo(pkgs.get(i), 0);
                String sourceDir = origApp.publicSourceDir;

                File path = new File(destPath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                try {
                    InputStream in = new FileInputStream(sourceDir);
                    String appLabel = "unknown";
                    if (origApp != null) {
                        appLabel = context.getPackageManager().getApplicationLabel(origApp).toString();
                    }
                    int count = 0;
                    // Spaces are removed from the app label, so "My App" becomes "MyApp.apk"; apps
                    // sharing a label write to the same file, and the later one overwrites it.
                    apkName = appLabel.replace(" ", "") + ".apk";
                    OutputStream out;
                    // If the destination cannot be opened, the source is closed, the name is
                    // reset, and the exception goes to the outer handler, which skips this
                    // package.
                    try {
                        out = new FileOutputStream(destPath + "/" + apkName);
                    } catch (FileNotFoundException e) {
                        closeQuietly(in);
                        apkName = "";
                        throw e;
                    }
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    int progress = 0;
                    ((BackupApkEvent) result).setProgressCount(progress);
                    try {
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            count++;
                            // When every read fills the 1024-byte buffer, a 100 KB file takes 100
                            // chunks and posts 8 times, with counts 1 to 8; progress restarts at 0
                            // for each file.
                            if (count % 12 == 0) {
                                progress++;
                                ((BackupApkEvent) result).setProgressCount(progress);
                                ((BackupApkEvent) result).setCurrentPackageName(pkgs.get(i));
                                postResult(result);
                            }
                        }
                        in.close();
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeQuietly(out);
                        new File(destPath + "/" + apkName).delete();
                        apkName = "";
                    } finally {
                        closeQuietly(in);
                        closeQuietly(out);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return apkName;
    }

    /**
     * Logs and swallows a close failure so that it never propagates; c must not be null.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
