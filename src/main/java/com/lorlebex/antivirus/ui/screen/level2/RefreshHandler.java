/*
 * Main-thread handler that runs after an app list load. It refreshes the counts, summary, sort
 * order, install times and icons, redraws the list, and shows the empty view when the list is
 * empty. It then clears the loading flag so that another load may start.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RefreshHandler extends Handler {

    final AppBackupFragment fragment;

    RefreshHandler(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        fragment.broadcastAppCount();
        fragment.updateSummary();
        // Sorting happens before the adapter refresh so that the rows appear in sorted order.
        fragment.sortApps();
        fragment.updateInstallTimes();
        fragment.loadIcons();
        fragment.adapter.notifyDataSetChanged();
        if (fragment.appList.size() > 0) {
            fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }

        fragment.loading = false;
    }
}
