/*
 * Reacts to screen on and off broadcasts once register has been called. Screen off stops
 * CheckRunningAppService and clears the locked apps pref. Screen on restarts the service. In app
 * lock mode 0, it also opens the PIN screen, or the pattern screen when no PIN is set, if the
 * stored active app is a risk package.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lorlebex.antivirus.ui.screen.AppLockPatternActivity;
import com.lorlebex.antivirus.ui.screen.AppLockPinActivity;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class ScreenActionReceiver extends BroadcastReceiver {

    /**
     * Static, so isScreenOn answers for the whole process; it stays false until the first
     * screen-on broadcast.
     */
    static  boolean screenOn = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            screenOn = false;
            Intent i = new Intent(context, CheckRunningAppService.class);
            context.stopService(i);

            //make sure the pkg in the pref is unlocked
            AppDataHelper.putStringPref("pref_key_locked_apps", "");
            Log.d("AV", "isScreenOn = false");
        }
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            screenOn = true;
            Intent i = new Intent(context, CheckRunningAppService.class);
            // If the service is already running, this only calls onStartCommand again, and the
            // isRunning guard there prevents a second monitor.
            context.startService(i);
            Log.d("AV", "isScreenOn = true");

            //lock the app
            // check if app lock already enabled
            int appLockMode = AppDataHelper.getIntPref("pref_key_app_lock_mode", 0);
            if (appLockMode == 0) {

                String pkgName = AppDataHelper.getStringPref("pref_key_app_lock_active_app", "");
                boolean needUnlock = AntivirusUtils.containsRiskPackage(pkgName);
                if (needUnlock) {
                    // The package moves from the active slot to the being-locked slot before a
                    // lock screen opens.
                    AppDataHelper.putStringPref("pref_key_app_lock_active_app", "");
                    AppDataHelper.putStringPref("pref_key_app_lock_being_locked_app", pkgName);
                    //go to pin lock if a pin code is set, otherwise to pattern lock
                    String pinCode = AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "");
                    if (!pinCode.isEmpty()) {
                        Intent i2 = new Intent(context, AppLockPinActivity.class);
                        // NEW_TASK is needed to start an activity from a receiver context that is
                        // not an Activity.
                        i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i2);

                    } else {
                        Intent patternIntent = new Intent(context, AppLockPatternActivity.class);
                        patternIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(patternIntent);
                    }
                }

            }
        }

    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        // Android throws IllegalArgumentException here if this receiver is not registered on that
        // context.
        context.unregisterReceiver(this);
    }

    public static boolean isScreenOn() {
        return screenOn;
    }

}
