/*
 * Closes the screen when RefreshWatchThread detects a stall. Any message shows the backup-finished
 * toast and finishes the host activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorlebex.antivirus.R;

class FinishHandler extends Handler {
    final AppBackupFragment2 fragment;

    FinishHandler(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.backup_finished), Toast.LENGTH_SHORT).show();
        fragment.activity.finish();
    }
}
