/*
 * Runs on the handler's thread when the scan countdown ends while the fragment is resumed and
 * still has an activity. It clears memScanDone, hides the status text and records a device scan,
 * then slides the panels out if hasNoAliveRisks holds, or shows the scan result screen otherwise.
 */
package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionHistory;

class ScanFinishRunnable implements Runnable {
    final ScanTimerTask task;

    ScanFinishRunnable(ScanTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.fragment.activity != null) {
            this.task.fragment.memScanDone = false;
            this.task.fragment.statusText.setVisibility(View.INVISIBLE);
            AntivirusApp.getDataStore().recordAction(ActionHistory.Action.ScanedDevice, null);
            if (this.task.fragment.hasNoAliveRisks()) {
                this.task.fragment.slideOutPanels(1000);
            } else {
                ((ActivityMain) this.task.fragment.activity).showFragment(FragFactory.AVFragment.ScanResultScreen);
            }
        }
    }
}
