/*
 * Relays restore progress from the adaptor to the task's listeners by writing each completed count
 * into the shared event and dispatching it.
 */
package com.lorlebex.antivirus.task.backup3;

import com.lorlebex.antivirus.backup.task.ProgressCallBack;

class BackupProgressCallback implements ProgressCallBack {

    final GetLocalBackupRecordTask task;

    BackupProgressCallback(GetLocalBackupRecordTask task) {
        this.task = task;
    }


    @Override
    public void onProgress(Long completed) {
        ((BackupRestoreTaskParams) task.event).setCompleted(completed.longValue());
        // The same event object is dispatched again on every call, so listeners see a running
        // completed count.
        task.dispatch(task.event);
    }
}
