/*
 * Plain holder for one backup lookup, filled by LocalBackupRecordTask and attached to a
 * BackupTask. It carries the status, the size reported by the category adaptor, and the completed
 * count and backup time taken from the cloud record; failure paths set completed to 0.
 */
package com.lorlebex.antivirus.task.backup2;

import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;

public class BackupResult {
    private BackupStatus status;
    private long size;
    private long completed;
    private long backupTime;

    /**
     * Package-private, with only a setter here; no getter is defined.
     */
    ActionCategory category;

    public BackupStatus getStatus() {
        return status;
    }

    public void setStatus(BackupStatus status) {
        this.status = status;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCompleted() {
        return completed;
    }

    public void setCompleted(long completed) {
        this.completed = completed;
    }

    public long getBackupTime() {
        return backupTime;
    }

    public void setBackupTime(long backupTime) {
        this.backupTime = backupTime;
    }

    public void setCategory(ActionCategory category) {
        this.category = category;
    }
}
