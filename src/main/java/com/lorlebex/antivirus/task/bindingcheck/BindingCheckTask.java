/*
 * Keeps the NotBinding risk in step with whether an account token is stored. A non-null token
 * deletes the risk, and a null token inserts one. Either way the token goes into the event message
 * ("Token : null" when absent), and the event is dispatched once as completed.
 */
package com.lorlebex.antivirus.task.bindingcheck;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class BindingCheckTask extends BackgroundTask {

    public BindingCheckTask(BindingCheckEvent event) {
        this.event = event;
        this.taskKey = "BindingCheckTask";
    }

    @Override
    public void run() {

        String token = AppDataHelper.getAccountToken();

        if (token != null) {
            event.setMessage("Token : " + token);
            AntivirusApp.getDataStore().deleteRisk(RiskType.NotBinding);
        } else {
            event.setMessage("Token : " + token);

            Risk risk = new Risk(RiskType.NotBinding);
            AntivirusApp.getDataStore().insertRisk(risk);
        }

        event.setCompleted(true);
        this.dispatch(event);

    }
}
