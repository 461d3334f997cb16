/*
 * Handles the select-all button: each click flips the fragment's allSelected flag, applies it to
 * every entry, redraws the rows and recomputes the summary. The flag ignores individual checkbox
 * changes, so after manual picks a click may select all or clear all depending on the flag's last
 * value.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class SelectAllClickListener implements View.OnClickListener {

    final AppBackupArchivedFragment fragment;

    SelectAllClickListener(AppBackupArchivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        ((ActivityMain)fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName+"/Select All");
        fragment.allSelected = !fragment.allSelected;
        for (int i = 0; i< fragment.apkInfos.size(); i++) {
            fragment.apkInfos.get(i).setSelected(fragment.allSelected);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.updateSummary();

    }
}
