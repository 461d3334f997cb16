/*
 * On boot completion, schedules a repeating alarm that starts ServiceApkUpload with the stored
 * device id. The power, Wi-Fi supplicant and screen actions are matched but do nothing.
 */
package com.lorlebex.antivirus.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.lorlebex.sdk.service.ServiceApkUpload;

public class PowerNetworkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if(action.equals(Intent.ACTION_POWER_CONNECTED)) {

		} else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
			
		} else if(action.equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
			boolean connected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
			if(connected) {
				
			} else {
				
			}
		} else if(action.equals(Intent.ACTION_SCREEN_ON)) {

		} else if(action.equals(Intent.ACTION_BOOT_COMPLETED)) {

            String storedId = Utility.getStoredDeviceId();

            Intent apkUploadIntent = new Intent(context, ServiceApkUpload.class);
            apkUploadIntent.putExtra("device_Id", storedId);
            // FLAG_UPDATE_CURRENT with request code 0 reuses any existing PendingIntent for this
            // service and replaces its extras. Repeated boots therefore keep a single alarm
            // carrying the newest id.
            PendingIntent pendingIntent3 = PendingIntent.getService(context, 0, apkUploadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager3 = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            // RTC does not wake the device. The first run is immediate and repeats follow about
            // every 15000 ms (15 seconds), though the system may batch them.
            alarmManager3.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 15000, pendingIntent3);
		}
	}

}
