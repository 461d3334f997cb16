/*
 * Handles the uninstall button of the gray-ware dialog. It logs the click, adds every flagged app
 * from fragment.apps to fragment.selectedApps, and then calls uninstallApp for each entry in
 * selectedApps. Collecting finishes before any uninstall starts.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class UninstallClickListener3 implements View.OnClickListener {
    UninstallClickListener3(GrayWareDialogFragment fragment) {
        this.fragment = fragment;
    }

    GrayWareDialogFragment fragment;

    @Override
    public void onClick(View v) {
        ((ActivityMain) fragment.activity).trackButtonClick("/" + AVFragment
                .GraywareScreen.gaScreenName + "/Uninstall");
        // selectedApps is not cleared here, so entries from earlier clicks stay, and a flagged app
        // already in the list is added again.
        for (NewAppInfo app : fragment.apps) {
            if (app.isFlagged()) {
                fragment.selectedApps.add(app);
            }
        }

        for (NewAppInfo a : fragment.selectedApps) {
            fragment.uninstallApp(a);
        }
    }
}
