package com.lorlebex.antivirus.backup.task;

import com.lorlebex.antivirus.backup.BackupRestoreConstant;

/**
 * Told which action and category a dragged backup view was dropped on.
 */
public interface DragableViewDropCallBack {
    void dropTheView(BackupRestoreConstant.ActionType actionType,
                     BackupRestoreConstant.ActionCategory actionCategory);
}
