package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Opens the program's backup and restore screen.
 */
class BackupRestoreClickListener implements View.OnClickListener {
    final ScanActivity activity;

    BackupRestoreClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityLevel2.class)
                .putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.BackupScreen.ordinal()));
    }
}
