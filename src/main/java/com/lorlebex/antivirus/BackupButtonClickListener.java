package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Opens the program's backup screen for this scan result.
 */
class BackupButtonClickListener implements View.OnClickListener {
    final ScanResultActivity activity;

    BackupButtonClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityLevel2.class)
                .putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.BackupScreen.ordinal()));
    }
}
