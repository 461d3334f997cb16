/*
 * Classifies one foreground package for the monitor. It looks the package up in the data store and
 * sets the event type to payment (1) with a risky flag, or to normal (0). It then posts the event.
 * Chrome returns early and posts nothing.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.BackgroundTask;

public class CheckPaymentAppTask extends BackgroundTask {

    public CheckPaymentAppTask(PaymentAppEvent event) {
        this.event = event;
        this.taskKey = "CheckPaymentAppTask";
    }

    @Override
    public void run() {
        PaymentAppEvent e = (PaymentAppEvent)event;

        //get the pkg info
        String pkg = e.getPackageName();
        NewAppInfo appInfo = AntivirusApp.getDataStore().getAppInfo(pkg);

        if (pkg.equalsIgnoreCase("com.android.chrome"))
            return;

        //check if this is a payment app or risk pop-up
        if (appInfo != null) {
            // Category 1 counts as payment. Risky is true when the app has any risk, so a risks
            // array of length 2 gives true and length 0 gives false.
            if (appInfo != null && appInfo.getAppCategory() == 1) {
                e.setType(1);
                if (appInfo.getRisks().length == 0) {
                    e.setRisky(false);
                } else {
                    e.setRisky(true);
                }
            } else {
                e.setType(0);
            }
        }
        // An unknown package (null appInfo) keeps the int default type 0, so the service treats it
        // as normal.
        e.setPackageName(pkg);
        e.setSuccess(true);

        dispatch(e);
    }

}
