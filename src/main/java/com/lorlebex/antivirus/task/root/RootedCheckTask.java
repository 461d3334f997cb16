/*
 * Background task that checks whether the device is rooted, keeps the stored Root risk in step
 * with that answer, and dispatches its RootCheckResult event marked as finished.
 */
package com.lorlebex.antivirus.task.root;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

public class RootedCheckTask extends BackgroundTask {

    /**
     * The event passed in is the same object that run fills in and dispatches.
     */
    public RootedCheckTask(RootCheckResult rootCheckResult) {
        event = rootCheckResult;
        taskKey = "RootedCheckTask";
    }

    @Override
    public void run() {

        boolean isRooted = IgnoreListUtils.isDeviceRooted();
        Log.d("AV", "isRooted = " + isRooted);

        // --  create or clear the risk
        if( isRooted ) {
            // A rooted device gets a Root risk inserted. Otherwise any stored Root risk is
            // deleted, so a device that is no longer rooted loses the risk on the next run.
            Risk r = new Risk(RiskType.Root);
            AntivirusApp.getDataStore().insertRisk(r);
        }
        else {
            AntivirusApp.getDataStore().deleteRisk(RiskType.Root);
        }

        ((RootCheckResult) event).setRooted(isRooted);
        // The rooted flag, finished state and message are all set before dispatch, so listeners
        // see the complete result.
        event.setFinished( true );
        event.setMessage( "isRooted: " + isRooted );
        dispatch( event );
    }

}
