/*
 * Watches the foreground app and starts or stops the ServiceOverlayScreen overlay for it.
 * onStartCommand registers NotificationActionReceiver and starts one RunningAppMonitorThread,
 * guarded by the running flag. That thread submits CheckPaymentAppTask, whose PaymentCheckEvent
 * comes back through the event bus to onEventMainThread. There the risk type picks the payment
 * overlay, the browser overlay, or stopping the overlay. The thread shares running and
 * checkCounter with this service, and onDestroy clears running to end the loop.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.service.ServiceOverlayScreen;
import com.lorlebex.antivirus.ui.adapter.MenuNotification;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class CheckRunningAppService extends Service {

    ActivityManager am;
    NotificationActionReceiver receiver = null;
    /**
     * Set true by the first start command and false in onDestroy; the monitor thread loops while
     * it is true.
     */
    boolean running;

    /**
     * Advanced by the monitor thread, which resets it at 3 and refreshes the notification menu.
     */
    int checkCounter = 0;

    UsageStatsManager mUsageStatsManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // subscribe to events posted on the event bus
        de.greenrobot.event.EventBus.getDefault().register(this);
        receiver = new NotificationActionReceiver(this);
        if (AppDataHelper.getBooleanPref("pref_key_notification_toggle", AppDataHelper.getBooleanPref("default_notification_bar", true))) {
            // One MenuNotification is shared through a static field and reused if it already
            // exists.
            if (AntivirusUtils.menuNotification == null) {
                AntivirusUtils.menuNotification = new MenuNotification(this);
            }

            // The menu is created whenever the toggle is on, but shown only if AppConfig's
            // phone-state permissions are granted.
            if (AntivirusUtils.hasPermissions(this, AppConfig.phoneStatePermissions))
                AntivirusUtils.menuNotification.show();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // unsubscribe from the event bus
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter filter = new IntentFilter("com.lorlebex.widget.action.flashlight");
        filter.addAction("NOTIFICATION_MENU_BACKUP_EVENT_ON");
        filter.addAction("NOTIFICATION_MENU_BACKUP_EVENT_OFF");
        filter.addAction("NOTIFICATION_MENU_WIFI_EVENT_SAFE");
        filter.addAction("NOTIFICATION_MENU_WIFI_EVENT_RISKY");
        filter.addAction("NOTIFICATION_MENU_APP_SECURITY_RISKY");
        filter.addAction("NOTIFICATION_MENU_APP_SECURITY_SAFE");
        filter.addAction("COM.LORLEBEX.APP_IGNORED");
        filter.addAction("ACTION_NOTIFICATION_MENU_DATA_EVEN");
        filter.addAction("ACTION_NOTIFICATION_MENU_WIFI_EVEN");
        filter.addAction("NOTIFICATION_MENU_WIFI_EVENT_ENABLED");
        filter.addAction("NOTIFICATION_MENU_WIFI_EVENT_DISABLED");
        filter.addAction("ACTION_NOTIFICATION_MENU_CAMERA_EVEN");
        // On Android 13 and later the receiver is registered as not exported, so other apps'
        // broadcasts with these actions do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        if (AntivirusUtils.isAndroidLollipop()) {
            mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        }
        // Start commands can arrive repeatedly; the running flag keeps one monitor thread per
        // service instance.
        if (!running) {
            running = true;
            startMonitor();
        }
        return super.onStartCommand(intent, 1, startId);
    }

    private void startMonitor() {
        new RunningAppMonitorThread(this).start();
    }

    /**
     * Events not marked enabled are dropped. Risk type 0, which CheckPaymentAppTask gives ordinary
     * apps, takes the last branch: it stops the overlay and records the package.
     */
    public void onEventMainThread(PaymentCheckEvent event) {
        if (event.isEnabled()) {
            if (event.getRiskType() == 1) { // payment app
                if (AppDataHelper.getBooleanPref("pref_key_notification_payment", true)) {
                    showOverlay(event);
                }
            } else if (event.getRiskType() == 2) { // browser
                if (AppDataHelper.getBooleanPref("pref_key_notification_browser", true)) {
                    // The ignore list only suppresses browser overlays; payment overlays are
                    // limited by OVERLAY_SHOWED_PACKAGE in showOverlay.
                    if (!AntivirusApp.getDataManager().isPackageIgnored(event.getPackageName())) {
                        showOverlay(event);
                    }
                }
            } else {
                // Recording a non-payment package here lets a later return to the same payment app
                // show its overlay again.
                AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
                stopService(new Intent(this, ServiceOverlayScreen.class));

                // save the last running app
                if (!event.getPackageName().isEmpty())
                    AppDataHelper.putStringPref("OVERLAY_SHOWED_PACKAGE", event.getPackageName());
            }
        }
    }

    /**
     * A payment overlay starts only when the package differs from OVERLAY_SHOWED_PACKAGE. With
     * polls P, P, X, P for payment app P and ordinary app X, it shows on the first and fourth
     * polls.
     */
    private void showOverlay(PaymentCheckEvent event) {
        if (event.getRiskType() == 1) { // payment app
            if (!AppDataHelper.getStringPref("OVERLAY_SHOWED_PACKAGE", "").equals(event.getPackageName())) {
                AppDataHelper.putStringPref("OVERLAY_SHOWED_PACKAGE", event.getPackageName());
                AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", false);
                Intent i = new Intent(CheckRunningAppService.this,
                        ServiceOverlayScreen.class);
                i.putExtra("is_risky", event.isRisky());
                i.putExtra("packageName", event.getPackageName());
                i.putExtra("pref_key_current_fragment_index",
                        FragmentScreen.RiskScreen.ordinal());
                startService(i);

                // The payment-app visit is recorded only when an overlay is started, not on every
                // poll.
                AntivirusApp.getDataManager().recordAction(ActionItem.VisitedPaymentApp, event.getPackageName());
            }
        } else { // browser
            // Browser events have no such guard: each one that passes the checks calls
            // startService again.
            AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", false);
            Intent i = new Intent(CheckRunningAppService.this,
                    ServiceOverlayScreen.class);
            i.putExtra("is_risky", event.isRisky());
            i.putExtra("packageName", event.getPackageName());
            i.putExtra("pref_key_current_fragment_index",
                    FragmentScreen.RiskScreen.ordinal());
            startService(i);
        }
    }
}
