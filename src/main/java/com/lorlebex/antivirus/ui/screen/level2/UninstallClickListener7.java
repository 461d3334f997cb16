/*
 * Handles taps on the uninstall button. After reporting the click through ActivityMain, it copies
 * every checked app from the fragment's threat list, in list order, into the fragment's
 * pendingRemovals queue.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

/*
 * Queues all checked apps and starts uninstalling the first one; the rest follow from onActivityResult.
 */
class UninstallClickListener7 implements View.OnClickListener {
    final NAGraywareFragment owner;

    UninstallClickListener7(NAGraywareFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) owner.activity).trackButtonClick("/" + FragmentScreen.NAGraywareScreen.gaScreenName + "/"
                + "Uninstall");

        for (NewAppInfo app : owner.threats) {
            if (app.isChecked()) {
                owner.pendingRemovals.add(app);
            }
        }
        // Example: with A, B and C checked, A is taken off the queue and uninstalled now, leaving
        // [B, C] for onActivityResult. With none checked, nothing starts.
        if (owner.pendingRemovals.size() > 0) {
            NewAppInfo info = owner.pendingRemovals.get(0);
            Log.e("AV", "remove " + owner.pendingRemovals.get(0).getAppLabel());
            owner.pendingRemovals.remove(0);
            owner.uninstallThreat(info);
        }
    }
}
