/*
 * Runs on the handler's thread when the scan countdown ends while the fragment is not resumed. It
 * posts a scan finished notification whose tap starts ActivityLevel1 in a fresh task, opening the
 * risk screen when hasNoAliveRisks holds and the scan result screen otherwise. It then records a
 * device scan and switches the activity to that same screen.
 */
package com.lorlebex.antivirus.ui.screen;

import android.app.PendingIntent;
import android.content.Intent;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.NotificationType;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ScanNotifyRunnable implements Runnable {
    final ScanTimerTask task;

    ScanNotifyRunnable(ScanTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Read once, so the notification's target screen and the screen shown right away always
        // agree.
        final boolean noAliveRisks = this.task.fragment.hasNoAliveRisks();
        final Intent intent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (noAliveRisks) {
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.RiskScreen.ordinal());
        } else {
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.ScanResultScreen.ordinal());
        }
        intent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 6);
        // FLAG_CANCEL_CURRENT drops an earlier pending intent that has request code 0, so the new
        // extras are the ones delivered.
        final PendingIntent activity = PendingIntent.getActivity(this.task.fragment.activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AntivirusUtils.showNotification(AntivirusApp.getAppContext(), NotificationType.Normal, this.task.fragment.activity.getResources().getString(R.string.scan_finished), this.task.fragment.activity.getResources().getString(R.string.scan_in_background_detail), 0, "", activity);
        AntivirusApp.getDataStore().recordAction(ActionHistory.Action.ScanedDevice, null);
        if (noAliveRisks) {
            ((ActivityMain) this.task.fragment.activity).showFragment(FragFactory.AVFragment.RiskScreen);
        } else {
            ((ActivityMain) this.task.fragment.activity).showFragment(FragFactory.AVFragment.ScanResultScreen);
        }
    }
}
