/*
 * Applies a choice from the sort dialog. It stores the index as sortMode, tracks the chosen label,
 * sorts appList, runs SortRefreshTask and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.DialogInterface;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class SortChoiceListener2 implements DialogInterface.OnClickListener {
    final AppBackupFragment2 fragment;
    final CharSequence[] choices;

    SortChoiceListener2(AppBackupFragment2 fragment, CharSequence[] choices) {
        this.fragment = fragment;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index and is used directly as the sort mode number.
        fragment.sortMode = which;
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Sort by " + choices[which]);
        fragment.sortAppList();
        SortRefreshTask task = new SortRefreshTask(fragment);
        task.execute();
        dialog.dismiss();
    }
}
