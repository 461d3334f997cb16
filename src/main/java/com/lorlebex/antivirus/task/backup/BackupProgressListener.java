/*
 * Stores each progress size on the task's BackupTaskData and re-dispatches that same event, so
 * listeners get one update per step before completion.
 */
package com.lorlebex.antivirus.task.backup;

import com.lorlebex.antivirus.backup.task.ProgressCallBack;

class BackupProgressListener implements ProgressCallBack {
	final GetLocalBackupRecordTask task;

	BackupProgressListener(GetLocalBackupRecordTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(Long size) {
		((BackupTaskData) task.event).setProgress(size);
		task.dispatch(task.event);
	}
}
