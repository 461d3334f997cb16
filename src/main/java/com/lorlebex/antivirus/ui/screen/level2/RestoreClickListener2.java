/*
 * Starts a restore from the backup screen after checking the user's choices. It clears the
 * progress bars, logs the click, and then needs at least one of contacts, SMS or call log to be
 * checked. With none checked, it shows a long toast and leaves the buttons enabled. Otherwise it
 * hides the status icon and message and disables the buttons so a second tap cannot start another
 * run. It then sets result data 1 on the activity and calls startRestore.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class RestoreClickListener2 implements View.OnClickListener {

	final BackupFragment fragment;
	RestoreClickListener2(BackupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		fragment.resetProgressBars();
		
		String gaAction = FragFactory.AVFragment.BackupScreen.gaScreenName + "/Restore";
		((ActivityMain)fragment.activity).trackButtonClick("/"+gaAction);
		
		boolean valid = this.fragment.contactCheck.isChecked() || this.fragment.smsCheck.isChecked() || this.fragment.callLogCheck.isChecked();

        if(!valid) {
        	
        	Toast.makeText(this.fragment.getContext(),
        			this.fragment.getResources().getString(R.string.backup_checkbox_toast_restore), Toast.LENGTH_LONG).show();
            fragment.setButtonsEnabled(true);
        }else {
        	this.fragment.statusIcon.setVisibility(View.GONE);
        	this.fragment.statusMessage.setVisibility(View.GONE);
            this.fragment.setButtonsEnabled(false);
            ((ActivityMain)this.fragment.getActivity()).setResultData(1);
            this.fragment.startRestore();
        }
		
	}

}
