/*
 * Scans one APK file with the cloud service and reports a detection name through an ApkScanData
 * event. The constructor takes the path from the event and builds a task key from it. run hashes
 * the file, reads its package info from the archive, sends one AppInfo to a CloudScanClient, and
 * stores either the virus name or an empty string as the scan result. The same event is then
 * marked finished and dispatched, whether or not the archive could be parsed.
 */
package com.lorlebex.antivirus.task.cloud;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.ServerRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkCloudScanTask extends BackgroundTask {

    /**
     * Path of the APK to scan, copied from the event at construction; run reads both the file
     * content and its package info from here.
     */
    private String apkPath;

    public ApkCloudScanTask(ApkScanData data) {
        event = data;

        // The key includes the path, so tasks for different APK files get distinct keys, e.g.
        // "ApkCloudScanTask:" followed by the path.
        taskKey = "ApkCloudScanTask:" + data.getApkPath();
        apkPath = data.getApkPath();
    }

    @Override
    public void run() {
        
        List<AppInfo> apps = new ArrayList<>();

        // MD5 of the file content, sent with the package name to identify the app to the cloud.
        String md5 = PackageUtils.getFileMd5(new File(apkPath));

        PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
        // Flags 0 asks for basic package info only; the framework returns null when the file
        // cannot be parsed as a package.
        PackageInfo pi = pm.getPackageArchiveInfo(apkPath, 0);

        // An unparseable archive yields an empty scan result with no cloud call, and the event's
        // success flag is left untouched.
        if (pi == null) {
            ((ApkScanData) event).setScanResult("");
        } else {
            AppInfo apk = new AppInfo(pi.packageName, md5);
            apk.setApkPath(apkPath);
            apps.add(apk);

            // A new client is built on every run with the app context and the international
            // region, using the same settings as the other cloud tasks here.
            CloudScanClient client = new com.lorlebex.sdk.cloudscan.CloudScanClientBuilder()
                    .withContext(AntivirusApp.getAppContext())
                    .withRegion(ServerRegion.INTL)
                    .withDeviceId(IgnoreListUtils.CALLER_NAME)
                    .withCallerSign(IgnoreListUtils.CALLER_SIGN)
                    .withToken(AntivirusUtils.getSlaClientKey())
                    .withDeviceId(AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())))
                    .withVerbose(1)
                    .withManualUpload(1)
                    .build();
            List<AppInfo> results = client
                    .scan(PackageUtils.toSdkAppInfos(apps), false, false)
                    .getResults();
            // Success only reflects whether the response carried a result list, not whether
            // anything was detected.
            event.setSuccess(results != null);

            // Only the first result is read, since exactly one app was sent. A result is kept only
            // when the priority is at least 6; otherwise the result stays empty.
            if (results != null && results.get(0).getPriority() >= 6) {
                // A result at priority 6 or above without a virus name still ends as an empty
                // result, the same as a clean app.
                if (results.get(0).getVirusName() != null) {
                    ((ApkScanData) event).setScanResult(results.get(0).getVirusName());
                } else {
                    ((ApkScanData) event).setScanResult("");
                }
            } else {
                ((ApkScanData) event).setScanResult("");
            }
        }

        // Every path that gets here marks the event finished with an empty message before
        // dispatching, so listeners get exactly one final event.
        event.setFinished(true);
        event.setMessage("");
        dispatch(event);
    }
}
