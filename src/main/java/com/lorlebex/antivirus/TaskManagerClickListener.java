package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Opens the program's boost screen; its result (request 100) comes back to the scan screen.
 */
class TaskManagerClickListener implements View.OnClickListener {
    final ScanActivity activity;

    TaskManagerClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ActivityLevel2.class)
                .putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.JunkScreen.ordinal()), 100);
    }
}
