/*
 * Main-thread half of loading, reached from AppLoadTask. It broadcasts the count, rebuilds the
 * summary when what is 1, sorts, starts the update-time and background threads, then redraws.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReloadHandler extends Handler {
    final AppBackupFragment2 fragment;

    ReloadHandler(AppBackupFragment2 fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.broadcastAppCount();
        if (msg.what == 1) {
            fragment.updateSummary();
        }
        fragment.sortAppList();
        fragment.refreshUpdateTimes();
        fragment.startBackgroundLoad();
        fragment.adapter.notifyDataSetChanged();
        // Cleared last, so a new AppLoadTask can do its work only after this pass.
        fragment.loading = false;
    }
}
