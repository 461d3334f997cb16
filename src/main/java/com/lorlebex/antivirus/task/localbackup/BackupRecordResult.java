/*
 * Event for one backup run of a category. The task sets the total size and a status, the progress
 * listener updates the stored size, and the task finally sets the sizes array. The same object is
 * posted several times as these change.
 */
package com.lorlebex.antivirus.task.localbackup;

import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.task.backup2.BackupStatus;

public class BackupRecordResult extends BaseEvent2 {
    BackupRestoreConstant.ActionCategory actionCategory;
    /**
     * Array returned by the adaptor. Its first two entries go into the BackupRecord, and the
     * second is set to 0 when the upload fails.
     */
    private long[] sizes;
    private long totalSize;
    private BackupStatus status;

    public BackupStatus getStatus() {
        return status;
    }

    public void setStatus(BackupStatus status) {
        this.status = status;
    }

    public long getStoredSize() {
        return storedSize;
    }

    public void setStoredSize(long storedSize) {
        this.storedSize = storedSize;
    }

    private long storedSize;

    public BackupRecordResult(String key) {
        super(key);
    }

    public BackupRestoreConstant.ActionCategory getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(BackupRestoreConstant.ActionCategory actionCategory) {
        this.actionCategory = actionCategory;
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
