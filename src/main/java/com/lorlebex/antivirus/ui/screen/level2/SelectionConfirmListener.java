/*
 * Starts a backup once at least one of the contacts, SMS or call-log checkboxes is ticked. With
 * none ticked, it shows the breach_adobe string as a long toast and keeps the controls enabled.
 * Otherwise it hides the options and hint panels and disables the controls so the run cannot start
 * twice. It then sets result data 1 and calls startBackup.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

class SelectionConfirmListener implements View.OnClickListener {

	final BackupFragment fragment;
	SelectionConfirmListener(BackupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {		
		fragment.resetStatus();
		
		boolean valid = fragment.contactsCheckBox.isChecked() || fragment.smsCheckBox.isChecked() || fragment.callLogCheckBox.isChecked();

        if (!valid) {
        	
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.breach_adobe), Toast.LENGTH_LONG).show();
            fragment.setControlsEnabled(true);
        } else {
        	fragment.optionsPanel.setVisibility(View.GONE);
        	fragment.hintPanel.setVisibility(View.GONE);          
            fragment.setControlsEnabled(false);
            ((ActivityMain)fragment.getActivity()).setResultData(1);
            fragment.startBackup();
        }
	}

}
