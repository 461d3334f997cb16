/*
 * Applies the order picked in the sort dialog. It stores the chosen index as the fragment's
 * sortMode, logs the choice with its label, re-sorts apkList, redraws the list, scrolls to the top
 * and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.DialogInterface;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class SortChoiceClickListener implements DialogInterface.OnClickListener {
    final AppBackupArchivedFragment outer;
    final CharSequence[] sequences;

    SortChoiceClickListener(AppBackupArchivedFragment outer, CharSequence[] sequences) {
        this.outer = outer;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The 'which' argument contains the index position of the selected item
        outer.sortMode = which;
        ((ActivityMain) outer.activity).trackButtonClick("/" + FragmentScreen.AppBackupManagerScreen.gaScreenName
                + "/Sort by " + sequences[which]);
        outer.sortApks();
        outer.adapter.notifyDataSetChanged();
        // Jumps back to the first row because after re-sorting the old scroll position no longer
        // points at the same items.
        outer.listView.setSelection(0);
        dialog.dismiss();
    }
}
