/*
 * Start handler for the backup fragment. It resets the progress bars, then either warns that
 * nothing is selected or hides the status views, disables the buttons and starts the backup.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

class SelectionClickListener implements View.OnClickListener {
    final BackupFragment owner;

    SelectionClickListener(BackupFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner.resetProgressBars();
        // At least one of contacts, SMS or call log must be checked. Otherwise a long toast is
        // shown and the buttons stay enabled.
        if (!(owner.contactCheck.isChecked()) && !(owner.smsCheck.isChecked())
                && !(owner.callLogCheck.isChecked())) {
            Toast.makeText(owner.getContext(), owner.getResources().getString(R.string.md_noneseleced_toast), Toast.LENGTH_LONG).show();
            owner.setButtonsEnabled(true);
        } else {
            owner.statusIcon.setVisibility(View.GONE);
            owner.statusMessage.setVisibility(View.GONE);
            owner.setButtonsEnabled(false);
            ((ActivityMain) owner.getActivity()).setResultData(1);
            owner.startBackup();
        }
    }
}
