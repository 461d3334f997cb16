/*
 * Receives the stall signal from ChangeWatchThread through exitHandler. On any message it shows
 * the backed-up toast and finishes the host activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorlebex.antivirus.R;

class FinishActivityHandler extends Handler {
    final AppBackupListFragment owner;

    FinishActivityHandler(AppBackupListFragment owner)
    {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message message)
    {
        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.MobileBackedUp), Toast.LENGTH_SHORT).show();
        owner.activity.finish();
    }
}
