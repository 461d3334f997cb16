package com.lorlebex.antivirus.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import unnamed.ErrorLogger;

/**
 * The long-running service of the newer screens: follows the battery (level, charging, plug) for
 * the battery and result screens.
 */
public class ControlService extends Service {
    public static int batteryLevel = -1;
    public static boolean isCharging;
    public static boolean isUsbPlugged;
    public static boolean isAcPlugged;

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBattery(intent);
        }
    };

    public static void startControlService(Context context) {
        try {
            context.startService(new Intent(context, ControlService.class));
        } catch (Exception e) {
            // a background app may not start services (API 26+)
            ErrorLogger.log(e);
        }
    }

    /** Reads level (in percent), charging state and plug type from a battery-changed intent. */
    public static void updateBattery(Intent intent) {
        if (intent == null) return;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) batteryLevel = level * 100 / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        isUsbPlugged = plugged == BatteryManager.BATTERY_PLUGGED_USB;
        isAcPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // the sticky intent gives the current state at once
        updateBattery(registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
