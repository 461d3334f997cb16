/*
 * Reacts to package added, removed and replaced broadcasts. An added package becomes an
 * AppScanResult, which is saved and passed to an AppScanTask. Each add with data is also logged
 * and starts a PackageAddThread, and an install within 15 minutes of a time stored under the
 * package name is logged as an advisory event. A removed package has its record deleted and a
 * local package-removed-event sent. A replaced package is logged, and a flag is set when it is
 * this app. Missing intent data logs an error event and stops.
 */
package com.lorlebex.antivirus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PkgChangeReceiver extends BroadcastReceiver {

    /**
     * Holds the result for the most recently added package. It is left unchanged when the package
     * info cannot be read.
     */
    AppScanResult scanResult = null;

    // shows a notification with the scan verdict of a newly installed app
    static void showScanNotification(PkgChangeReceiver receiver, Context context, AppScanResult result) {
        String title = "Example Security";
        String message;
        if (result.isVirus()) {
            title = result.getAppName() + " is a virus.\n";
            message = "Please uninstall it immediately.";
        } else if (result.isHighRisk()) {
            title = result.getAppName() + " is high risk.\n";
            message = "Recommend you to uninstall it for better privacy protection.";
        } else {
            String safeText = result.getAppName() + " is safe.";
            message = "" + safeText;
        }
        // Icons follow the same order as the text: the virus check first, then high risk, then the
        // third icon. A result that is both virus and high risk therefore shows as a virus.
        Utility.showNotification(title, message,
                result.isVirus() ? R.drawable.notification_danger_96
                : result.isHighRisk() ? R.drawable.notification_warning_96 : R.drawable.notification_safe_96);
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {

            if(intent.getData()==null){

                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", "n/a");
                Utility.logEvent("error_add_package", params);
                return;
            }

            // getEncodedSchemeSpecificPart keeps any percent-encoding, whereas the removed and
            // replaced branches use the decoded form. For plain package names both give the same
            // text.
            String pkg = intent.getData().getEncodedSchemeSpecificPart();


            PackageInfo packageInfo = PackageHelper.getPackageInfo(context, pkg);
            if(packageInfo != null) {
                // The same result is saved through saveAppInfoList and passed to AppScanTask, each
                // time inside its own one-element list.
                scanResult = PackageHelper.buildScanResult(context, packageInfo);

                List<AppScanResult> appList = new ArrayList<AppScanResult>();
                appList.add(scanResult);

                Utility.saveAppInfoList(appList);

                List<AppScanResult> scanList = new ArrayList<AppScanResult>(1);
                scanList.add(scanResult);
                AppScanTask scanTask = new AppScanTask(this, context, scanList);
                scanTask.execute();
            } else {
                Log.w("AV", "Skip the scan due to get packinfo failure : " + pkg);
            }


            // This event and the PackageAddThread below run even when the package info could not
            // be read.
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", pkg);
            Utility.logEvent("add_package", params);


            PackageAddThread t = new PackageAddThread(this);
            t.start();


            // for flurry advisory
            long previous = Utility.getLongPrefByKey(pkg);


            // Only a nonzero stored value is compared with the current time.
            if(previous != 0) {

                long current = System.currentTimeMillis();

                // 15 * 60 * 1000 is 15 minutes in milliseconds. A value stored 10 minutes earlier
                // gives 600000, which logs the advisory and removes the pref so it is logged only
                // once. Older values stay stored.
                if((current-previous)< 15 * 60 * 1000) {
                    Map<String, String> advParams = new HashMap<String, String>();
                    advParams.put("ad_package_name_install", pkg);
                    advParams.put("action", "install");
                    Utility.logEvent("advisory", advParams);

                    Utility.removePref(pkg);
                }
            }

        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {

            if(intent.getData()==null){

                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", "n/a");
                Utility.logEvent("error_remove_package", params);
                return;
            }

            String pkg = intent.getData().getSchemeSpecificPart();

            Utility.getApkSizeByPackage(pkg);

            Utility.removeAppRecord(pkg);


            Intent myLocalIntent = new Intent("package-removed-event");
            myLocalIntent.putExtra("PACKAGE_NAME", pkg);

            // Notifies in-app receivers registered for package-removed-event; the removed name
            // travels in the PACKAGE_NAME extra.
            LocalBroadcastManager.getInstance(AntivirusApp.getAppContext()).b(myLocalIntent);

            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", pkg);
            Utility.logEvent("remove_package", params);

        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {

            if(intent.getData()==null){

                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", "n/a");
                Utility.logEvent("error_replace_package", params);
                return;
            }

           String pkg = intent.getData().getSchemeSpecificPart();

            // Only a replacement of this app's own base package marks the campaign data as sent.
            if("com.lorlebex.antivirus".equals(pkg)){
                Log.e("AV", "=====> antivirus upgraded!");
                Utility.setCampaignDataSent(true);
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", pkg);
            Utility.logEvent("replace_package", params);
        }
    }
}
