/*
 * Applies a choice from the sort dialog. It stores the chosen index as the fragment's sortOrder,
 * logs it with its label, and re-sorts the list in place. It then redraws the rows, scrolls to the
 * top and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.DialogInterface;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class SortChoiceListener implements DialogInterface.OnClickListener {

    final AppBackupArchivedFragment fragment;
    final CharSequence[] sortLabels;

    SortChoiceListener(AppBackupArchivedFragment fragment, CharSequence[] sortLabels) {
        this.fragment = fragment;
        this.sortLabels = sortLabels;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index comes from the same options array the dialog showed, so sortLabels[i] and the
        // sortApkList branch refer to the same choice.
        fragment.sortOrder = i;
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Sort by "+ sortLabels[i]);
        fragment.sortApkList();
        fragment.adapter.notifyDataSetChanged();
        fragment.appListView.setSelection(0);
        dialogInterface.dismiss();
    }
}
