/*
 * Event that carries a backup category into LocalBackupRecordTask and its filled BackupData back
 * out when the task dispatches it.
 */
package com.lorlebex.antivirus.task.GetBackupRecord;

import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.b.a.BaseEvent2;

public class BackupRecordResult extends BaseEvent2 {
    ActionCategory category;

    private BackupData data;

    public ActionCategory getCategory() {
        return category;
    }

    public void setCategory(ActionCategory category) {
        this.category = category;
    }

    public BackupData getData() {
        return data;
    }

    /**
     * Never called when no account token is present, so listeners can then receive a completed
     * event whose data is null.
     */
    public void setData(BackupData data) {
        this.data = data;
    }

    public BackupRecordResult(String stringKey) {
        super(stringKey);
    }
}
