/*
 * Forwards restore progress to the task: each onProgress value becomes the request's total, and
 * the request is reposted.
 */
package com.lorlebex.antivirus.task.backup3;

import com.lorlebex.antivirus.backup.task.ProgressCallBack;

class RestoreProgressCallback implements ProgressCallBack {

    final RestoreBackupTask task;

    RestoreProgressCallback(RestoreBackupTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(Long value) {

        ((BackupRestoreRequest) task.result).setTotal((long) value);

        task.postResult(task.result);
    }
}
