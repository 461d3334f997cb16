/*
 * Handles the broadcasts that CheckRunningAppService registers it for. Every action is dropped
 * while the notification bar pref is off. The flashlight, app-security and Wi-Fi enabled/disabled
 * actions only update the shared menu notification. The data, Wi-Fi and camera actions log a
 * click, then toggle mobile data, toggle Wi-Fi or open the camera. The app-ignored action is
 * passed to AntivirusUtils.onAppIgnored.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class NotificationMenuReceiver extends BroadcastReceiver {

    final CheckRunningAppService service;

    NotificationMenuReceiver(CheckRunningAppService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNotificationBarOn = AppDataHelper.getBooleanPref("pref_key_notification_toggle",
                AppDataHelper.getBooleanPref("default_notification_bar", true));
        if (!isNotificationBarOn) {
            return;
        }
        // The checks are separate ifs, but an intent carries a single action, so at most one
        // branch matches.
        if (intent.getAction().equals("com.lorlebex.widget.action.flashlight")) {

            if (AntivirusUtils.menuNotification != null)
                AntivirusUtils.menuNotification.setFlashlightOn(AntivirusUtils.flashlightOn);
        }

        // App security actions set the notification's sound state: RISKY turns it off and SAFE
        // turns it on.
        if (intent.getAction().equals("NOTIFICATION_MENU_APP_SECURITY_RISKY")) {
            if (AntivirusUtils.menuNotification != null)
                AntivirusUtils.menuNotification.setSoundOn(false);
        }

        if (intent.getAction().equals("NOTIFICATION_MENU_APP_SECURITY_SAFE")) {
            if (AntivirusUtils.menuNotification != null)
                AntivirusUtils.menuNotification.setSoundOn(true);
        }

        if (intent.getAction().equals("COM.LORLEBEX.APP_IGNORED")) {
            AntivirusUtils.onAppIgnored(context);
        }

        if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_DATA_EVEN")) {
            if (AntivirusUtils.menuNotification != null) {
                AntivirusUtils.logNotificationClick(context, "/Notification/Data");
                boolean status = AntivirusUtils.isMobileDataEnabled(context);
                if (status) {
                    // Below Lollipop the icon is set to the new state at once. From Lollipop on,
                    // only the setting is changed here, and RunningAppMonitor's periodic refresh
                    // later reads the actual state.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        AntivirusUtils.menuNotification.updateDataStatus(false);
                    AntivirusUtils.setMobileDataEnabled(context, false);
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        AntivirusUtils.menuNotification.updateDataStatus(true);
                    AntivirusUtils.setMobileDataEnabled(context, true);
                }
            }
        }

        if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_WIFI_EVEN")) {
            if (AntivirusUtils.menuNotification != null) {
                AntivirusUtils.logNotificationClick(context, "/Notification/Wifi");
                boolean status = AntivirusUtils.isWifiEnabled(context);
                // The icon is set to the opposite of the current state before toggleWifi runs. For
                // example, Wi-Fi on gives updateWifiStatus(false), then the toggle.
                if (status) {
                    AntivirusUtils.menuNotification.updateWifiStatus(false);
                } else {
                    AntivirusUtils.menuNotification.updateWifiStatus(true);
                }
                AntivirusUtils.toggleWifi(context);
            }
        }

        // These two actions set the icon straight from the broadcast, without reading the Wi-Fi
        // state.
        if (intent.getAction().equals("NOTIFICATION_MENU_WIFI_EVENT_ENABLED")) {
            if (AntivirusUtils.menuNotification != null) {
                AntivirusUtils.menuNotification.updateWifiStatus(true);
            }
        }

        if (intent.getAction().equals("NOTIFICATION_MENU_WIFI_EVENT_DISABLED")) {
            if (AntivirusUtils.menuNotification != null) {
                AntivirusUtils.menuNotification.updateWifiStatus(false);
            }
        }

        if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_CAMERA_EVEN")) {
            if (AntivirusUtils.menuNotification != null) {
                AntivirusUtils.logNotificationClick(context, "/Notification/Camera");
                AntivirusUtils.openCameraApp(context);
            }
        }
    }
}
