package com.lorlebex.antivirus.task.stagefright;

import android.os.Build;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;

/**
 * Keeps the StageFright risk in step with the system: releases before Android 6.0 carry the
 * Stagefright media flaw unless patched, and they report no security patch level.
 */
public class StageFrightCheckTask extends BackgroundTask {

    public StageFrightCheckTask(StageFrightCheckEvent checkEvent) {
        event = checkEvent;
        taskKey = "StageFrightCheckTask";
    }

    @Override
    public void run() {
        boolean vulnerable = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        if (vulnerable) {
            AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.StageFright));
        } else {
            AntivirusApp.getDataStore().deleteRisk(RiskType.StageFright);
        }
        event.setFinished(true);
        event.setMessage("stageFright: " + vulnerable);
        dispatch(event);
    }
}
