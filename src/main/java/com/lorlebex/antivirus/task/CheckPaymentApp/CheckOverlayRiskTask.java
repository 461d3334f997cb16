/*
 * Runs the overlay risk check as a background task under the key CheckOverLayRiskTask. It then
 * renames its event to checkPaymentOverLayRisk, marks it successful and posts it on the event bus.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class CheckOverlayRiskTask extends BackgroundTask {

    public  CheckOverlayRiskTask(NamedPaymentEvent event) {
        this.event = event;
        taskKey = "CheckOverLayRiskTask";
    }

    @Override
    public void run() {
        AntivirusUtils.checkOverlayRisk();

        event.setName("checkPaymentOverLayRisk");
        event.setSuccess(true);

        dispatch(event);
    }
}
