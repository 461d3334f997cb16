/*
 * Starts a backup of the selected packages when the confirm button is pressed. It turns on the
 * screen's polling and change watch and switches the screen into a progress state. It then hands a
 * backup task to the TaskExecutor singleton and closes the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.backup.BackupApkEvent;
import com.lorlebex.antivirus.task.backup.BackupApkTask;

class BackupConfirmListener implements View.OnClickListener 
{
	final AppBackupListFragment screen;
	final AlertDialog dialog;
	BackupConfirmListener(AppBackupListFragment screen, AlertDialog dialog) 
	{
		this.screen = screen;
		this.dialog = dialog;
	}

	public void onClick(View v) 
	{
		screen.polling = true;
		screen.startChangeWatch();
		//trigger progress bar
		screen.summaryText.setText(screen.activity.getResources().getString(R.string.backup_progress)+" ("+screen.selectedPackages.size()+")");
		screen.progressLayout.setVisibility(View.VISIBLE);
		screen.selectAllButton.setVisibility(View.GONE);
		screen.listView.setEnabled(false);
		
		// The event carries the screen's selectedPackages list, the same list whose size the
		// summary text above reports.
		BackupApkEvent event = new BackupApkEvent("BackupApkEvent");
		event.setPackages(screen.selectedPackages);
		BackupApkTask task = new BackupApkTask(screen.activity, event);
		TaskExecutor.getInstance().submit(task);
		
		dialog.dismiss();
	}
}
