/*
 * Classifies one foreground package for CheckRunningAppService: it looks up the package in the
 * data manager, sets the event's risk type and risky flag, then posts the event enabled.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.AppTask;

public class CheckPaymentAppTask extends AppTask {

    public CheckPaymentAppTask(PaymentCheckEvent event) {
        result = event;
        key = "CheckPaymentAppTask";
    }

    @Override
    public void run() {
        String packageName = ((PaymentCheckEvent) result).getPackageName();

        NewAppInfo info = AntivirusApp.getDataManager().getAppInfo(packageName);

        // For Chrome the task returns before posting, so no event reaches the service and the
        // overlay state is left as it was.
        if (packageName.equalsIgnoreCase("com.android.chrome"))
            return;

        if (info != null) {
            // Only known apps with version code 1 get risk type 1, and they are risky when they
            // declare any activity. Other known apps get 0, and unknown apps keep the default 0.
            if (info != null && info.getVersionCode() == 1) {

                ((PaymentCheckEvent) result).setRiskType(1);

                if (info.getActivities().length == 0) {
                    // safe
                    ((PaymentCheckEvent) result).setRisky(false);
                } else {
                    // risky
                    ((PaymentCheckEvent) result).setRisky(true);
                }
            } else {
                ((PaymentCheckEvent) result).setRiskType(0);
            }
        }

        ((PaymentCheckEvent) result).setPackageName(packageName);
        result.setEnabled(true);
        postResult(result);
    }

}
