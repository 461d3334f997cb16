/*
 * Counts risky payment apps in the data store, records the count as a Payment risk, then sets the
 * event's risky flag and dispatches the event done.
 */
package com.lorlebex.antivirus.task.payment;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;

public class FindRiskPaymentAppTask extends BackgroundTask {

    public FindRiskPaymentAppTask(RiskyPaymentData event) {
        this.event = event;
        taskKey = "FindRiskPaymentAppTask";
    }

    @Override
    public void run() {
        int riskCount = AntivirusApp.getDataStore().countRiskyPaymentApps();
        Risk risk = new Risk(RiskType.Payment, String.valueOf(riskCount));
        AntivirusApp.getDataStore().insertRisk(risk);
        // The risk row is always inserted first and removed again when the count is 0, so a zero
        // count leaves no Payment risk stored, while a count of 2 keeps a row with value "2".
        if (riskCount == 0) {
            AntivirusApp.getDataStore().deleteRisk(RiskType.Payment);
        }
        ((RiskyPaymentData) event).setRisky(riskCount > 0);
        event.addLog("RiskyPaymentApp: " + riskCount);
        event.setDone(true);
        dispatch(event);
    }
}
