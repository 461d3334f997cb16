/*
 * Runs AntivirusUtils.checkOverlayPermission, then posts its event back enabled with the
 * checkPaymentOverLayRisk message; TaskExecutor looks up its fixed key to spot repeats.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class CheckOverlayRiskTask extends AppTask {

    public CheckOverlayRiskTask(OverlayRiskEvent event) {
        result = event;
        key = "CheckOverLayRiskTask";
    }

    @Override
    public void run() {
        AntivirusUtils.checkOverlayPermission();

        result.setMessage("checkPaymentOverLayRisk");
        result.setEnabled(true);
        postResult(result);
    }

}
