/*
 * On each broadcast, checks the entries returned by Utility.getTopApks(2) for packages that are
 * not installed. If any such entries exist, it posts one alert notification that opens
 * ApkManagerActivity. The count of those entries is formatted into the message text.
 */
package com.lorlebex.antivirus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lorlebex.antivirus.ApkManagerActivity;
import com.lorlebex.antivirus.R;

import java.util.List;

public class ApkAlarmReceiver extends BroadcastReceiver {

    List<ApkInfo> apkList;
    Context appContext;

    private Handler handler = new AlarmHandler(this);

    @Override
    public void onReceive(final Context context, Intent intent) {

        apkList = Utility.getApkInfoList(false);

        appContext = context;
        int newApkSize = 0;

        List<ApkInfo> apks = Utility.getTopApks(2);

        for (int i = 0; i < apks.size(); i++) {

            String pkgName = apks.get(i).getPackageName();
            // An entry counts only when its package is not installed. For example, two entries
            // with one of them installed leave newApkSize at 1.
            if (!Utility.isApkInstalled(pkgName)) {
                newApkSize++;
            }
        }


        if (newApkSize > 0) {

            //ONLY NOTIFY
            Intent notifyIntent = new Intent(appContext, ApkManagerActivity.class);
            notifyIntent.putExtra("app-include", false);

            String title = appContext.getResources().getString(R.string.app_name);
            String message = String.format(appContext.getString(R.string.deep_audit_apk_notification), newApkSize);
            // Id 100 is fixed, so a later alert from this receiver reuses the same notification
            // id.
            Utility.showAlertNotification(100, title, message, R.drawable.app_logo, notifyIntent);

        }

    }
}
