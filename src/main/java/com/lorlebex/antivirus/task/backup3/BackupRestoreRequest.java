/*
 * Carries one backup or restore job between tasks and callers. It holds the data category, the ids
 * from the restore, and two progress counters. RestoreBackupTask and its progress callback fill
 * these in before posting the object.
 */
package com.lorlebex.antivirus.task.backup3;

import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.b.a.BaseEvent2;

public class BackupRestoreRequest extends BaseEvent2 {


    BackupRestoreConstant.ActionCategory category;

    /**
     * Receives the whole array returned by restoreAllStorable.
     */
    private long[] ids;
    private long total;
    private long completed;

    public BackupRestoreConstant.ActionCategory getCategory() {
        return category;
    }

    public void setCategory(BackupRestoreConstant.ActionCategory category) {
        this.category = category;
    }

    public long[] getIds() {
        return ids;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public BackupRestoreRequest(String key) {
        super(key);
    }

    public long getCompleted() {
        return completed;
    }

    public void setCompleted(long completed) {
        this.completed = completed;
    }
}
