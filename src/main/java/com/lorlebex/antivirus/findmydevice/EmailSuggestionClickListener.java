package com.lorlebex.antivirus.findmydevice;

import android.view.View;

/**
 * Hides the e-mail warning when tapped.
 */
class EmailSuggestionClickListener implements View.OnClickListener {
    final DeviceMainActivity activity;

    EmailSuggestionClickListener(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
