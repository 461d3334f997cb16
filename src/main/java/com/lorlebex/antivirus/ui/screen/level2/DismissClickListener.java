/*
 * Closes the dialog it was built with when the button is clicked and changes nothing else on the
 * screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final AppBackupListFragment screen;
	final AlertDialog dialog;
	DismissClickListener(AppBackupListFragment screen, AlertDialog dialog) 
	{
		this.screen = screen;
		this.dialog = dialog;
	}

	public void onClick(View v) 
	{
		dialog.dismiss();
	}
}
