/*
 * Carries the state of an APK backup run: the queue of package names still to back up, a progress
 * counter raised while a file is copied, and the package and saved file name of the copy just
 * finished, all read and written by the backup task.
 */
package com.lorlebex.antivirus.task.backup;

import com.lorlebex.antivirus.b.a.BaseEvent2;

import java.util.List;

public class BackupApkEvent extends BaseEvent2 {
	
	List<String> packages;
	private long progressCount;
	String currentApkName;
	String currentPackageName;
	
	public BackupApkEvent(String caller) {
		super(caller);
	}

	public List<String> getPackages() {
		return packages;
	}

	public void setPackages(List<String> packages) {
		this.packages = packages;
	}

	public long getProgressCount() {
		return progressCount;
	}

	public void setProgressCount(long progressCount) {
		this.progressCount = progressCount;
	}

	public String getCurrentApkName() {
		return currentApkName;
	}

	public void setCurrentApkName(String currentApkName) {
		this.currentApkName = currentApkName;
	}

	public String getCurrentPackageName() {
		return currentPackageName;
	}

	public void setCurrentPackageName(String currentPackageName) {
		this.currentPackageName = currentPackageName;
	}
}
