package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

/**
 * Starts a restore when at least one of contacts, SMS or call log is chosen.
 */
class RestoreClickListener2 implements View.OnClickListener {

	final BackupFragment fragment;
	RestoreClickListener2(BackupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		// The status is reset first, even when the selection turns out to be empty.
		fragment.resetStatus();
		
		// The click is tracked before validation, so rejected attempts are counted too.
		String gaAction = FragFactory.AVFragment.BackupScreen.gaScreenName + "/Restore";
		((ActivityMain)fragment.activity).trackButtonClick("/"+gaAction);
		
		boolean valid = this.fragment.contactsCheckBox.isChecked() || this.fragment.smsCheckBox.isChecked() || this.fragment.callLogCheckBox.isChecked();

        // Nothing is chosen, so a message shows and the controls stay enabled for another try.
        if(!valid) {
        	
        	Toast.makeText(this.fragment.getContext(),
        			this.fragment.getResources().getString(2131165444), Toast.LENGTH_LONG).show();
            fragment.setControlsEnabled(true);
        }else {
        	this.fragment.optionsPanel.setVisibility(View.GONE);
        	this.fragment.hintPanel.setVisibility(View.GONE);
            // Controls are disabled and panels hidden before the restore starts.
            this.fragment.setControlsEnabled(false);
            ((ActivityMain)this.fragment.getActivity()).setResultData(1);
            this.fragment.startRestore();
        }
		
	}

}
