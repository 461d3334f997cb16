/*
 * Applies a finished list load on the looper it is given. It broadcasts the count, refreshes the
 * summary only when what is 1, sorts, starts the time and icon threads, redraws the list and
 * clears the loading flag.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AppListLoadHandler extends Handler {
    final AppBackupListFragment owner;

    AppListLoadHandler(AppBackupListFragment owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message message)
    {
        owner.broadcastBackupCount();
        if(message.what == 1)
            owner.updateSummary();
        owner.sortAppList();
        owner.startPackageTimeThread();
        owner.startBackgroundScan();
        owner.adapter.notifyDataSetChanged();
        owner.loading = false;
    }
}
