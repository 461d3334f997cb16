/*
 * Applies a choice from the sort dialog. The clicked index becomes the fragment's sortMode, the
 * label is tracked, the list is re-sorted in place, and a ProgressDialogTask runs before the
 * dialog closes. The order changes only when the index matches one of sortAppList's modes 0 to 3.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.DialogInterface;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class SortChoiceClickListener2 implements android.content.DialogInterface.OnClickListener {
    final AppBackupListFragment owner;
    final CharSequence labels[];

    SortChoiceClickListener2(AppBackupListFragment owner, CharSequence labels[])
    {
        super();
        this.owner = owner;
        this.labels = labels;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.sortMode = i;
        ((ActivityMain)owner.activity).trackButtonClick((new StringBuilder("/")).append(FragmentScreen.AppBackupManagerScreen.gaScreenName).append("/Sort by ").append(labels[i]).toString());
        owner.sortAppList();
        (new ProgressDialogTask(owner)).execute(new Void[0]);
        dialoginterface.dismiss();
    }
}
