/*
 * Holds the outcome of one backup-record lookup: the locally reported size, the cloud's completed
 * count and backup time, the category, and a STATE telling success, general failure or no network.
 * LocalBackupRecordTask fills it and attaches it to the BackupRecordResult it dispatches.
 */
package com.lorlebex.antivirus.task.GetBackupRecord;

import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;

public class BackupData {

    private long localSize;
    private long completedCount;
    private long backupTime;
    ActionCategory category;

    private STATE state;

    public STATE getState() {
        return state;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    public long getLocalSize() {
        return localSize;
    }

    public void setLocalSize(long localSize) {
        this.localSize = localSize;
    }

    public long getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(long completedCount) {
        this.completedCount = completedCount;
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

    /**
     * NETWORK_FAILURE is set only when no network was available, so the cloud lookup never ran;
     * FAILURE covers a null record or any exception.
     */
    public enum STATE {
        FAILURE,
        SUCCESS,
        NETWORK_FAILURE
    }
}
