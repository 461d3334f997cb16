package com.lorlebex.antivirus.task.cloudscan;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.upload.b_2;
import com.lorlebex.sdk.upload.d_2;
import com.lorlebex.sdk.data.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloud scan of a single apk file
 */
public class ApkCloudScanTask extends AppTask {

    private String apkPath;

    /**
     * The path is copied once here, so later changes to the params' apk path do not change what
     * this task scans.
     */
    public ApkCloudScanTask(ApkScanParams params) {
        result = params;
        key = "ApkCloudScanTask";
        apkPath = params.getApkPath();
    }

    /**
     * Every path ends with finished set to true, an empty message and one posted result, even when
     * the archive cannot be parsed.
     */
    @Override
    public void run() {
        List<a_2> pendingResults = new ArrayList<a_2>();
        String md5 = PackageUtils.getFileMd5(new File(apkPath));
        PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
        // This returns null when the file is not a readable package. In that case no cloud request
        // is made and an empty virus name is posted.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo != null) {
            pendingResults.add(new a_2(packageInfo.packageName, md5));

            b_2 client = new d_2()
                    .a(AntivirusApp.getAppContext())
                    .a(com.lorlebex.sdk.data.ServerRegion.INTL)
                    .b(3000)
                    .c(5000)
                    .a(AntivirusUtils.getSlaClientKey())
                    .b(AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())))
                    .a(1)
                    .d(1)
                    .a();

            List<a_2> response = client.a(PackageUtils.toSdkAppInfos(pendingResults)).a();
            // Only the first response entry is read, since exactly one app was sent. A null
            // response or a t() below 6 clears the virus name.
            if (response != null && response.get(0).t() >= 6) {
                if (response.get(0).u() != null) {
                    ((ApkScanParams) result).setVirusName(response.get(0).u());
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
