/*
 * Toggles select-all. The fragment's allSelected flips on every tap and is written to every app,
 * then the list and summary are refreshed.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class SelectAllListener implements View.OnClickListener {
    final AppBackupFragment2 fragment;

    SelectAllListener(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Example: after two apps are picked by hand while allSelected is false, a tap selects all
        // of them. The next tap clears all.
        fragment.allSelected = !fragment.allSelected;
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Select All");
        for (int i = 0; i < fragment.appList.size(); i++) {
            fragment.appList.get(i).setFlagged(fragment.allSelected);
        }

        fragment.adapter.notifyDataSetChanged();
        fragment.updateSummary();
    }
}
