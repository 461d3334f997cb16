/*
 * Request and response event for LocalBackupRecordTask: the category is set before the task is
 * built, and the task stores its BackupResult here before posting. The result stays null when no
 * account token exists.
 */
package com.lorlebex.antivirus.task.backup2;

import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.b.a.BaseEvent2;

public class BackupTask extends BaseEvent2 {

    ActionCategory category;
    private BackupResult result;

    public ActionCategory getCategory() {
        return category;
    }

    public void setCategory(ActionCategory category) {
        this.category = category;
    }

    public BackupTask(String id){
        super(id);
    }

    public BackupResult getResult() {
        return result;
    }

    public void setResult(BackupResult result) {
        this.result = result;
    }


}
