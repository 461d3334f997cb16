/*
 * Turns taps on the notification menu into actions: flashlight, sound, mobile data and Wi-Fi
 * state, refreshing risk notifications, or opening the camera. It is registered by
 * CheckRunningAppService. Nothing runs while the notification toggle preference is off. Every
 * action except the app-ignored one also needs the shared AntivirusUtils.menuNotification to
 * exist. Each action string is compared with equals in turn, so an intent runs only the branch for
 * its own action.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class NotificationActionReceiver extends BroadcastReceiver {

    final CheckRunningAppService service;

    NotificationActionReceiver(CheckRunningAppService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {

        // The toggle preference falls back to default_notification_bar, which itself defaults to
        // true, so with neither preference stored the actions run.
        if (AppDataHelper.getBooleanPref("pref_key_notification_toggle", AppDataHelper.getBooleanPref("default_notification_bar", true))) {
            if (intent.getAction().equals("com.lorlebex.widget.action.flashlight")) {
                if (AntivirusUtils.menuNotification != null) {
                    // The flashlight state comes from AntivirusUtils.isVerbose, not from anything
                    // in the intent.
                    AntivirusUtils.menuNotification.setFlashlightOn(AntivirusUtils.isVerbose);
                }
            }
            if (intent.getAction().equals("NOTIFICATION_MENU_APP_SECURITY_RISKY")) {
                if (AntivirusUtils.menuNotification != null) {
                    AntivirusUtils.menuNotification.setSoundOn(false);
                }

            }
            if (intent.getAction().equals("NOTIFICATION_MENU_APP_SECURITY_SAFE")) {
                if (AntivirusUtils.menuNotification != null) {
                    AntivirusUtils.menuNotification.setSoundOn(true);
                }
            }
            // This action refreshes risk notifications even when menuNotification is null.
            if (intent.getAction().equals("COM.LORLEBEX.APP_IGNORED")) {
                AntivirusUtils.updateRiskNotifications(context);
            }
            if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_DATA_EVEN")) {
                if (AntivirusUtils.menuNotification != null) {
                    AntivirusUtils.logNotificationClick(context, "/Notification/Data");
                    // Flips the current mobile-data state. Below Lollipop the notification's data
                    // icon is updated here; on newer versions it waits for the every-third-pass
                    // refresh in RunningAppMonitorThread.
                    if (AntivirusUtils.isMobileDataEnabled(context)) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            AntivirusUtils.menuNotification.updateDataStatus(false);
                        }
                        AntivirusUtils.setMobileDataEnabled(context, false);

                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            AntivirusUtils.menuNotification.updateDataStatus(true);
                        }
                        AntivirusUtils.setMobileDataEnabled(context, true);
                    }
                }
            }
            if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_WIFI_EVEN")) {
                if (AntivirusUtils.menuNotification != null) {
                    AntivirusUtils.logNotificationClick(context, "/Notification/Wifi");
                    // The icon is set to the state expected after the toggle, before toggleWifi
                    // runs: Wi-Fi on shows off, Wi-Fi off shows on.
                    if (AntivirusUtils.isWifiEnabled(context)) {
                        AntivirusUtils.menuNotification.updateWifiStatus(false);
                    } else {
                        AntivirusUtils.menuNotification.updateWifiStatus(true);
                    }
                    AntivirusUtils.toggleWifi(context);
                }
            }
            // These two actions set the Wi-Fi icon straight from the action name, without querying
            // the radio.
            if (intent.getAction().equals("NOTIFICATION_MENU_WIFI_EVENT_ENABLED")) {
                if (AntivirusUtils.menuNotification != null)
                    AntivirusUtils.menuNotification.updateWifiStatus(true);
            }
            if (intent.getAction().equals("NOTIFICATION_MENU_WIFI_EVENT_DISABLED")) {
                if (AntivirusUtils.menuNotification != null)
                    AntivirusUtils.menuNotification.updateWifiStatus(false);
            }
            if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_CAMERA_EVEN")) {
                if (AntivirusUtils.menuNotification != null) {
                    AntivirusUtils.logNotificationClick(context, "/Notification/Camera");
                    AntivirusUtils.openCameraApp(context);
                }
            }
        }

    }

}
