package com.lorlebex.antivirus.task.unknownsource;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

/**
 * Keeps the UnknownSource risk in step with whether apps from unknown sources may be installed.
 */
public class UnknownSourceCheckTask extends BackgroundTask {

    public UnknownSourceCheckTask(UnknownSourceCheckEvent checkEvent) {
        event = checkEvent;
        taskKey = "UnknownSourceCheckTask";
    }

    @Override
    public void run() {
        boolean allowed = IgnoreListUtils.isUnknownSourceAllowed(AntivirusApp.getAppContext());
        if (allowed) {
            AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.UnknownSource));
        } else {
            AntivirusApp.getDataStore().deleteRisk(RiskType.UnknownSource);
        }
        event.setFinished(true);
        event.setMessage("unknownSourceAllowed: " + allowed);
        dispatch(event);
    }
}
