/*
 * Watches the foreground app and turns the results into overlay actions. onStartCommand registers
 * the notification menu receiver and starts one RunningAppMonitor thread, guarded by isRunning.
 * That thread submits CheckPaymentAppTask jobs, whose PaymentAppEvent comes back through the
 * greenrobot EventBus to onEventMainThread. The handler starts ServiceOverlayScreen for payment
 * and browser events when their prefs allow, and stops it for other types. The
 * OVERLAY_SHOWED_PACKAGE and OVERLAY_STOP_ITSELF prefs are shared with the overlay service.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.service.ServiceOverlayScreen;
import com.lorlebex.antivirus.ui.adapter.MenuNotification;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import de.greenrobot.event.EventBus;

/**
 * This service polls the foreground app every 2 seconds and shows the overlay screen for
 * payment apps and browser hijacks. It also handles the actions of the notification menu.
 */
public class CheckRunningAppService extends Service {


    ActivityManager activityManager;
    UsageStatsManager usageStatsManager;
    /**
     * Read by the monitor thread on every loop; onDestroy sets it false, which ends the loop after
     * the current pass.
     */
    boolean isRunning;
    NotificationMenuReceiver receiver = null;
    /**
     * Incremented and reset by the monitor thread, so the notification is refreshed every third
     * pass.
     */
    int tickCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Needed for onEventMainThread to receive PaymentAppEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Created here but registered only in onStartCommand.
        receiver = new NotificationMenuReceiver(this);
        // The user's toggle wins; if it was never set, default_notification_bar decides, and that
        // defaults to true.
        boolean isNotificationBarOn =  AppDataHelper.getBooleanPref("pref_key_notification_toggle",
                AppDataHelper.getBooleanPref("default_notification_bar", true));
        if (isNotificationBarOn) {
            // menuNotification is static, so one instance is shared and reused for as long as the
            // process lives.
            if (AntivirusUtils.menuNotification == null) {
                AntivirusUtils.menuNotification = new MenuNotification(this);
            }
            // show the notification bar only when the permissions are granted
            if (AntivirusUtils.hasPermissions(this, AppConstants.phoneStatePermissions)) {
                AntivirusUtils.menuNotification.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        isRunning = false;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        IntentFilter internalFilter = new IntentFilter("com.lorlebex.widget.action.flashlight");
        internalFilter.addAction("NOTIFICATION_MENU_BACKUP_EVENT_ON");
        internalFilter.addAction("NOTIFICATION_MENU_BACKUP_EVENT_OFF");
        internalFilter.addAction("NOTIFICATION_MENU_WIFI_EVENT_SAFE");
        internalFilter.addAction("NOTIFICATION_MENU_WIFI_EVENT_RISKY");
        internalFilter.addAction("NOTIFICATION_MENU_APP_SECURITY_RISKY");
        internalFilter.addAction("NOTIFICATION_MENU_APP_SECURITY_SAFE");
        internalFilter.addAction("COM.LORLEBEX.APP_IGNORED");
        internalFilter.addAction("ACTION_NOTIFICATION_MENU_DATA_EVEN");
        internalFilter.addAction("ACTION_NOTIFICATION_MENU_WIFI_EVEN");
        internalFilter.addAction("NOTIFICATION_MENU_WIFI_EVENT_ENABLED");
        internalFilter.addAction("NOTIFICATION_MENU_WIFI_EVENT_DISABLED");
        internalFilter.addAction("ACTION_NOTIFICATION_MENU_CAMERA_EVEN");
        registerReceiver(receiver, internalFilter);

        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (AntivirusUtils.hasUsageStatsSupport()) {
            usageStatsManager = (UsageStatsManager) getSystemService("usagestats");
        }

        // onStartCommand can run many times; this flag keeps a single monitor thread running.
        if (!isRunning) {
            isRunning = true;
            startMonitor();
        }

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    private void startMonitor() {
        RunningAppMonitor monitor = new RunningAppMonitor(this);
        monitor.start();
    }

    /**
     * Runs on the main thread for each PaymentAppEvent; events that are not successful are
     * ignored.
     */
    public void onEventMainThread(PaymentAppEvent event) {
        if (event.isSuccess()) {
            if (event.getType() == 1) {
                if (AppDataHelper.getBooleanPref("pref_key_notification_payment", true)) {
                    showOverlay(event);
                }
            } else if (event.getType() == 2) {
                if (AppDataHelper.getBooleanPref("pref_key_notification_browser", true)) {
                    // Browser overlays are suppressed for ignored packages, while payment overlays
                    // are deduplicated in showOverlay instead.
                    boolean isIgnored = AntivirusApp.getDataStore().isAppIgnored(event.getPackageName());
                    if (!isIgnored) {
                        showOverlay(event);
                    }
                }
            } else {
                AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
                Intent overlay = new Intent(CheckRunningAppService.this, ServiceOverlayScreen.class);
                stopService(overlay);
                // Storing the normal app here lets a return to a payment app show its overlay
                // again. For example, payment app A sets the pref to A, normal app N sets it to N,
                // and back on A the values differ.
                if (!event.getPackageName().isEmpty())
                    AppDataHelper.putStringPref("OVERLAY_SHOWED_PACKAGE", event.getPackageName());
            }
        }
    }

    /**
     * Payment overlays are shown once per visit. While the monitor keeps reporting the same
     * payment app, only the first report differs from OVERLAY_SHOWED_PACKAGE and starts the
     * overlay. Browser events skip this check and start the service on every event.
     */
    private void showOverlay(PaymentAppEvent event) {
        if (event.getType() == 1){
            String lastPkg = AppDataHelper.getStringPref("OVERLAY_SHOWED_PACKAGE", "");
            if (!lastPkg.equals(event.getPackageName())) {
                AppDataHelper.putStringPref("OVERLAY_SHOWED_PACKAGE", event.getPackageName());
                AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", false);
                Intent overlay = new Intent(CheckRunningAppService.this, ServiceOverlayScreen.class);
                overlay.putExtra("is_risky", event.isRisky());
                overlay.putExtra("packageName", event.getPackageName());
                overlay.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.RiskScreen.ordinal());
                startService(overlay);

                // Recorded only when the overlay is started for a new package.
                AntivirusApp.getDataStore().addActionHistory(ActionHistory.Action.VisitedPaymentApp, event.getPackageName());
            }
        } else {
            AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", false);
            Intent overlay = new Intent(CheckRunningAppService.this, ServiceOverlayScreen.class);
            overlay.putExtra("is_risky", event.isRisky());
            overlay.putExtra("packageName", event.getPackageName());
            overlay.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.RiskScreen.ordinal());
            startService(overlay);
        }
    }
}
