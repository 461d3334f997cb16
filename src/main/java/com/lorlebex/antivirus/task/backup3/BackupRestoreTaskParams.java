/*
 * Carries one backup or restore job between the task and its listeners: the category chosen by the
 * caller, the running completed count, the total taken from a cloud record and the final results
 * array.
 */
package com.lorlebex.antivirus.task.backup3;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;

public class BackupRestoreTaskParams extends BaseEvent2 {

    /**
     * Package-private so GetLocalBackupRecordTask's constructor can read it directly.
     */
    ActionCategory category;
    private long[] results;
    private long completed;
    private long total;

    public ActionCategory getCategory() {
        return category;
    }

    public void setCategory(ActionCategory category) {
        this.category = category;
    }

    /**
     * Holds the array returned by the adaptor's restoreAllStorable; the task copies its first two
     * entries into the local record.
     */
    public long[] getResults() {
        return results;
    }

    public void setResults(long[] results) {
        this.results = results;
    }

    public long getCompleted() {
        return completed;
    }

    public void setCompleted(long completed) {
        this.completed = completed;
    }

    public BackupRestoreTaskParams(String context) {
        super(context);
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
