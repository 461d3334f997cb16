package com.lorlebex.sdcard.residue;

import android.os.Environment;

import java.util.List;

/**
 * Deletes the chosen folders (names relative to external storage), then tells the dialog.
 */
class DeleteThread extends Thread {
    final AppFolderDeleteDialog dialog;
    final List<String> folders;

    DeleteThread(AppFolderDeleteDialog dialog, List<String> folders) {
        this.dialog = dialog;
        this.folders = folders;
    }

    @Override
    public void run() {
        for (String folder : folders) {
            dialog.deleteRecursively(Environment.getExternalStorageDirectory() + "/" + folder);
        }
        dialog.uiHandler.sendEmptyMessage(0);
    }
}
