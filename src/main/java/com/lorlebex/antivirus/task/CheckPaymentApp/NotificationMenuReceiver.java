package com.lorlebex.antivirus.task.CheckPaymentApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AppUtils;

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
        if (intent.getAction().equals("com.lorlebex.widget.action.flashlight")) {

            if (AppUtils.menuNotification != null)
                AppUtils.menuNotification.setFlashlightOn(AppUtils.flashlightOn);
        }

        if (intent.getAction().equals("NOTIFICATION_MENU_APP_SECURITY_RISKY")) {
            if (AppUtils.menuNotification != null)
                AppUtils.menuNotification.setSoundOn(false);
        }

        if (intent.getAction().equals("NOTIFICATION_MENU_APP_SECURITY_SAFE")) {
            if (AppUtils.menuNotification != null)
                AppUtils.menuNotification.setSoundOn(true);
        }

        if (intent.getAction().equals("COM.LORLEBEX.APP_IGNORED")) {
            AppUtils.onAppIgnored(context);
        }

        if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_DATA_EVEN")) {
            if (AppUtils.menuNotification != null) {
                AppUtils.trackNotificationEvent(context, "/Notification/Data");
                boolean status = AppUtils.isMobileDataEnabled(context);
                if (status) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        AppUtils.menuNotification.updateDataStatus(false);
                    AppUtils.setMobileDataEnabled(context, false);
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        AppUtils.menuNotification.updateDataStatus(true);
                    AppUtils.setMobileDataEnabled(context, true);
                }
            }
        }

        if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_WIFI_EVEN")) {
            if (AppUtils.menuNotification != null) {
                AppUtils.trackNotificationEvent(context, "/Notification/Wifi");
                boolean status = AppUtils.isWifiEnabled(context);
                if (status) {
                    AppUtils.menuNotification.updateWifiStatus(false);
                } else {
                    AppUtils.menuNotification.updateWifiStatus(true);
                }
                AppUtils.toggleWifi(context);
            }
        }

        if (intent.getAction().equals("NOTIFICATION_MENU_WIFI_EVENT_ENABLED")) {
            if (AppUtils.menuNotification != null) {
                AppUtils.menuNotification.updateWifiStatus(true);
            }
        }

        if (intent.getAction().equals("NOTIFICATION_MENU_WIFI_EVENT_DISABLED")) {
            if (AppUtils.menuNotification != null) {
                AppUtils.menuNotification.updateWifiStatus(false);
            }
        }

        if (intent.getAction().equals("ACTION_NOTIFICATION_MENU_CAMERA_EVEN")) {
            if (AppUtils.menuNotification != null) {
                AppUtils.trackNotificationEvent(context, "/Notification/Camera");
                AppUtils.openCamera(context);
            }
        }
    }
}
