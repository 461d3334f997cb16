package com.lorlebex.antivirus.ui.screen;

import android.view.View;

class PinBackspaceClickListener implements View.OnClickListener {
    final AppLockPinActivity activity;

    PinBackspaceClickListener(AppLockPinActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Backspace on an empty PIN does nothing, but the display is still refreshed.
        if (activity.pinCode.length() > 0) {
            activity.pinCode = activity.pinCode.substring(0, activity.pinCode.length() - 1);
        }
        activity.updatePinDisplay();
    }
}
