/*
 * Checks whether the device is rooted and records the outcome in the data manager, adding or
 * resolving a Root risk. It then writes the flag and a short description into the shared result
 * event, marks it finished and posts it.
 */
package com.lorlebex.antivirus.task.rootcheck;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

public class RootedCheckTask extends AppTask {
    public RootedCheckTask(RootedCheckResult result) {
        this.result = result;
        key = "RootedCheckTask";
    }

    @Override
    public void run() {
        boolean isRooted = IgnoreListUtils.isDeviceRooted();

        Log.d("AV", "isRooted = " + isRooted);
        // A rooted device adds a new Root threat entry on every run. A non-rooted device resolves
        // any stored Root risk, so the stored risks follow the latest check.
        if (isRooted) {
            ThreatEntry threat = new ThreatEntry(RiskType.Root);
            AntivirusApp.getDataManager().insertRisk(threat);
        } else {
            // -- mark this risk type is resolved
            AntivirusApp.getDataManager().resolveRisk(RiskType.Root);
        }

        ((RootedCheckResult) result).setRooted(isRooted);

        // The flag, the finished state and the description are all set before postResult, so the
        // posted event is already complete.
        result.setFinished(true);
        // NOTE: we can set some description of the result!
        result.setDescription("isRooted: " + isRooted);
        postResult(result);
    }


}
