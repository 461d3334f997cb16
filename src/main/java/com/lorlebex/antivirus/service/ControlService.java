package com.lorlebex.antivirus.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.boost.activity.BTForSNotify;
import com.lorlebex.antivirus.boost.boostdeep.KeyWatcherBroadcastReceiver;
import com.lorlebex.antivirus.desklock.NewSimpleLockActivity;

import unnamed.BatteryUtils;
import unnamed.ErrorLogger;
import unnamed.NotificationBuilder;
import unnamed.PrefsManager;

/**
 * The long-running service of the newer screens: follows the battery (level, charging, plug) for
 * the battery and result screens, brings up the lock screen when the screen goes off, watches the
 * home key and screen-off for the deep boost, and posts the boost reminder.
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

    public static final int BOOST_NOTIFICATION_ID = 3153;

    public final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NewSimpleLockActivity.launch(context);
        }
    };

    public final KeyWatcherBroadcastReceiver keyWatcher = new KeyWatcherBroadcastReceiver();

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
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        keyWatcher.registerScreenReceivers(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showBoostNotification(this);
        return START_STICKY;
    }

    /**
     * The boost reminder (settings: switch, memory use in percent): shown while the memory use is at
     * or above the chosen size, not within an hour of the time saved when it was last tapped.
     */
    public static void showBoostNotification(Context context) {
        PrefsManager prefs = PrefsManager.getInstance();
        int used = BatteryUtils.getMemoryUsagePercent(context);
        if (!BatteryUtils.isBoostNotificationEnabled() || used < prefs.prefs.getInt("boost_notification_size", 80)
                || System.currentTimeMillis() < prefs.prefs.getLong("notification_boost_last_click_time", 0) + 60 * 60 * 1000) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_boost);
        views.setTextViewText(R.id.tv_boost_notification, context.getString(R.string.boost_notification_text, used));
        NotificationBuilder builder = new NotificationBuilder(context, "boost");
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.notification.icon = R.drawable.ico_notification;
        builder.notification.contentView = views;
        builder.notification.contentIntent = PendingIntent.getActivity(context, BOOST_NOTIFICATION_ID,
                new Intent(context, BTForSNotify.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(BOOST_NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(screenOffReceiver);
        unregisterReceiver(keyWatcher);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
