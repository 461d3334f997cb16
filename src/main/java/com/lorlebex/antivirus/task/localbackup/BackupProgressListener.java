/*
 * Progress callback that writes each reported stored size into its task's BackupRecordResult and
 * posts that same result again, once per call.
 */
package com.lorlebex.antivirus.task.localbackup;

import com.lorlebex.antivirus.backup.task.ProgressCallBack;

class BackupProgressListener implements ProgressCallBack {
    final GetLocalBackupRecordTask task;

    BackupProgressListener(GetLocalBackupRecordTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(Long storeSize) {
        ((BackupRecordResult) task.result).setStoredSize(storeSize);
        task.postResult(task.result);
    }
}
