/*
 * Redraws the fragment's app list for any message it receives, ignoring the message content. It
 * runs on the looper of the thread that creates it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
    final AppBackupFragment2 fragment;

    AdapterRefreshHandler(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.adapter.notifyDataSetChanged();
    }
}
