package com.lorlebex.antivirus.backup.task;

import com.lorlebex.antivirus.backup.BackupRestoreConstant;

/**
 * Told the {done, not done} counts when a backup (get) or a restore (save) of a category ends.
 */
public interface BackupRestoreCallBack {
    void onGetStorableReturned(long completed, long incompleted,
                               BackupRestoreConstant.ActionCategory actionCategory, long lastUpdate);

    void onSaveStorableReturned(long completed, long incompleted, long size,
                                BackupRestoreConstant.ActionCategory actionCategory, long lastUpdate);
}
