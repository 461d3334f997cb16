/*
 * Handler that, on any message, tells the backup fragment's list adapter to redraw its rows from
 * the current app list.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler2 extends Handler {

    final AppBackupFragment fragment;

    AdapterRefreshHandler2(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        fragment.adapter.notifyDataSetChanged();
    }
}
