/*
 * Select-all toggle: each tap flips the fragment's allSelected flag and applies it as the locked
 * state of every app. It then redraws the list and updates the summary.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class SelectAllClickListener5 implements View.OnClickListener {

    final AppBackupFragment fragment;

    SelectAllClickListener5(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag flips before it is applied, so the first tap from false selects every app and
        // the second tap clears them all.
        fragment.allSelected = !fragment.allSelected;
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragmentScreen.AppBackupManagerScreen.gaScreenName + "/Select All");
        for (int i = 0; i < fragment.appList.size(); i++) {
            fragment.appList.get(i).setLocked(fragment.allSelected);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.updateSummary();
    }
}
