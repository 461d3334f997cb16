package com.lorlebex.sdcard.residue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the "cleaned" dialog once the delete thread is done.
 */
class ResultHandler extends Handler {
    final AppFolderDeleteDialog dialog;

    ResultHandler(AppFolderDeleteDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!dialog.isFinishing()) {
            dialog.showCleanFinishDialog();
        }
    }
}
