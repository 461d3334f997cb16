/*
 * Handles the No button of the virus ignore confirmation: it logs the choice and closes the dialog
 * without changing any app.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class IgnoreConfirmNoListener implements View.OnClickListener {
    final VirusScreenFragment owner;
    final ThemedMessageDialog dialog;

    IgnoreConfirmNoListener(VirusScreenFragment owner, ThemedMessageDialog dialog){this.owner = owner;
    this.dialog = dialog;}

	@Override
    public void onClick(View v) {
        String gaScreenName = "/" + AVFragment.VirusScreen.gaScreenName + "/Dialog_Ignore_Virus_Confirmation/No";
        ((ActivityMain)owner.activity).trackButtonClick(gaScreenName);
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs
        // before it closes.
        dialog.cancel();
    }
}
