/*
 * Uninstall button handler for the grayware screen. It appends each flagged app to the fragment's
 * pendingUninstalls queue, then takes the first entry off the queue and uninstalls it, leaving the
 * rest queued.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class UninstallClickListener4 implements View.OnClickListener {
    final GrayWareFragment fragment;

    UninstallClickListener4(GrayWareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.NAGraywareScreen.gaScreenName + "/Uninstall");
        for (NewAppInfo info : fragment.apps) {
            if (info.isFlagged()) {
                fragment.pendingUninstalls.add(info);
            }
        }
        // For example, with A and C flagged and an empty queue, the queue becomes [A, C], A is
        // uninstalled and [C] stays queued; with nothing queued, nothing happens.
        if (fragment.pendingUninstalls.size() > 0) {
            NewAppInfo info = fragment.pendingUninstalls.get(0);
            Log.e("AV", "remove " + fragment.pendingUninstalls.get(0).getAppName());
            fragment.pendingUninstalls.remove(0);
            fragment.uninstallApp(info);
        }
    }
}
