/*
 * For each APK record from Utility.getApkListG, starts a separate ApkScanThread with the record,
 * its path and the device id. Nothing happens when the list is null or empty.
 */
package com.lorlebex.antivirus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.findmydevice.DeviceRegistry;

import java.util.List;

public class DeepAuditCheckReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        final List<ApkInfo> apkInfoList = Utility.getApkListG();

        if (apkInfoList!=null && apkInfoList.size()>0) {

            for(final ApkInfo apkInfo : apkInfoList) {

                final String path = apkInfo.getPath();

                // The device id is fetched again for every record.
                String id = DeviceRegistry.getDeviceId(context);

                ApkScanThread thread = new ApkScanThread(this, apkInfo, id, path);
                thread.start();
            }

        }
    }
}
