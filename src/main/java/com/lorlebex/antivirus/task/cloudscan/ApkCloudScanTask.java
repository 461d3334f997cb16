/*
 * Looks up one apk file in the cloud and reports a virus name through the ApkScanParams that also
 * serves as the task's result. The constructor copies the path out of the params. run hashes the
 * file, reads the package name from the archive, and sends that single package and hash to a newly
 * built cloud client. It then posts the same params object with the virus name, the finished flag
 * and an empty message set.
 */
package com.lorlebex.antivirus.task.cloudscan;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.cloudscan.CloudScanClientBuilder;
import com.lorlebex.sdk.data.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloud scan of a single apk file
 */
public class ApkCloudScanTask extends AppTask {

    /**
     * Copied once in the constructor, so changing the params' path afterwards does not redirect
     * this task.
     */
    private String apkPath;

    public ApkCloudScanTask(ApkScanParams params) {
        result = params;
        key = "ApkCloudScanTask";
        apkPath = params.getApkPath();
    }

    @Override
    public void run() {
        List<AppInfo> pendingResults = new ArrayList<AppInfo>();
        String md5 = PackageUtils.getFileMd5(new File(apkPath));
        PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
        // A null result, as for a file that cannot be parsed as an apk, skips the cloud request
        // and leads to an empty virus name.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo != null) {
            pendingResults.add(new AppInfo(packageInfo.packageName, md5));

            CloudScanClient client = new CloudScanClientBuilder()
                    .withContext(AntivirusApp.getAppContext())
                    .withRegion(com.lorlebex.sdk.data.ServerRegion.INTL)
                    .withConnectionTimeout(3000)
                    .withSocketTimeout(5000)
                    .withToken(AntivirusUtils.getSlaClientKey())
                    .withDeviceId(AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())))
                    .withVerbose(1)
                    .withManualUpload(1)
                    .build();

            List<AppInfo> response = client.scan(PackageUtils.toSdkAppInfos(pendingResults)).getResults();
            // Only the first response entry is read, since exactly one app was sent. A null
            // response or a priority below 6 clears the virus name.
            if (response != null && response.get(0).getPriority() >= 6) {
                // A matching entry with no virus name still yields the empty string, so each
                // branch stores a non-null name.
                if (response.get(0).getVirusName() != null) {
                    ((ApkScanParams) result).setVirusName(response.get(0).getVirusName());
                } else
                    ((ApkScanParams) result).setVirusName("");
            } else {
                ((ApkScanParams) result).setVirusName("");
            }
        } else {
            ((ApkScanParams) result).setVirusName("");
        }
        ((ApkScanParams) result).setFinished(true);
        ((ApkScanParams) result).setMessage("");
        postResult(result);
    }
}
