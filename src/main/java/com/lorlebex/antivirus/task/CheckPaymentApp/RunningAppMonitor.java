/*
 * Polling thread for CheckRunningAppService. While the service's isRunning is set, it reads the
 * foreground package and submits a CheckPaymentAppTask when that package is non-empty. It then
 * sleeps 2 seconds. On every third pass it refreshes memory usage and mobile data state in the
 * menu notification, if the bar is enabled.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

class RunningAppMonitor extends Thread {

    final CheckRunningAppService service;

    RunningAppMonitor(CheckRunningAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // isRunning is checked only at the top of the loop, so a stop takes effect up to one full
        // pass, sleep included, later.
        while (service.isRunning) {
            //get the foreground process name
            String currentPkg = PackageUtils.getForegroundPackage();
            if (!currentPkg.isEmpty()) {
                //emit event to notify the current process run
                PaymentAppEvent event = new PaymentAppEvent("CheckPaymentAppEvent");
                event.setPackageName(currentPkg);
                CheckPaymentAppTask resp = new CheckPaymentAppTask(event);
                TaskExecutor.getInstance().submit(resp);
            }

            //check every 2 sec
            try {
                // Any exception from the sleep, such as an interrupt, is caught, so the loop goes
                // on polling.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            service.tickCount++;
            // refresh the notification bar every third check
            if (service.tickCount == 3) {
                service.tickCount = 0;
                boolean isNotificationBarOn = AppDataHelper.getBooleanPref("pref_key_notification_toggle",
                        AppDataHelper.getBooleanPref("default_notification_bar", true));

                if (isNotificationBarOn) {
                    if (AntivirusUtils.menuNotification != null) {
                        try {
                            AntivirusUtils.menuNotification.updateMemoryUsage();
                            AntivirusUtils.menuNotification.updateDataStatus(AntivirusUtils.isMobileDataEnabled(AntivirusApp.getAppContext()));
                        } catch (Exception e) {
                            // Refresh failures are only logged, so the polling loop keeps running.
                            Log.e("AV", "Quillon CheckRunningAppService Exception: " + e.getStackTrace());
                        }
                    }
                }
            }
        }
    }
}
