/*
 * Event for one backup run. It carries the category to back up and the results
 * GetLocalBackupRecordTask reports: total size, progress, the sizes array and a final state.
 */
package com.lorlebex.antivirus.task.backup;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.task.GetBackupRecord.BackupData;

public class BackupTaskData extends BaseEvent2 {

	/**
	 * Indexes 0 and 1 go into the BackupRecord; index 1 is zeroed when the upload fails.
	 */
	private long[] sizes;
	private long totalSize;
	private long progress;
	private BackupData.STATE state;
	
	public BackupData.STATE getState() {
		return state;
	}

	public void setState(BackupData.STATE state) {
		this.state = state;
	}

	/**
	 * Package-private, and read directly by the GetLocalBackupRecordTask constructor.
	 */
	BackupRestoreConstant.ActionCategory category;

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public BackupTaskData(String key) {
		super(key);
	}

	public BackupRestoreConstant.ActionCategory getCategory() {
		return category;
	}

	public void setCategory(
			BackupRestoreConstant.ActionCategory category) {
		this.category = category;
	}

	public long[] getSizes() {
		return sizes;
	}

	public void setSizes(long[] sizes) {
		this.sizes = sizes;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	
	

}
