/*
 * Handles OK in a backup-screen dialog. It logs the click under the backup screen name, dismisses
 * the dialog, and starts the backup action only when action is 2; any other value just closes the
 * dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class DialogOkListener implements View.OnClickListener {

	final ThemedMessageDialog dialog;
	final int action;
	final BackupFragment fragment;
	
	DialogOkListener(BackupFragment fragment, ThemedMessageDialog dialog, int action){
		this.fragment = fragment;
		this.dialog = dialog;
		this.action = action;
	}
	
	@Override
	public void onClick(View v) {
		AntivirusUtils.logButtonClick(fragment.activity, "/"+FragFactory.AVFragment.BackupScreen.gaScreenName+"/Dialog_SMS_App_Change_Permission_Request/Ok, I know");
		dialog.dismiss();
		if(action == 2){
			fragment.runBackupAction();
		}

	}

}
