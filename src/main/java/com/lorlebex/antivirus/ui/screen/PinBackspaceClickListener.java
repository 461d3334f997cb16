package com.lorlebex.antivirus.ui.screen;

import android.view.View;

class PinBackspaceClickListener implements View.OnClickListener {
    final AppLockPinActivity activity;

    PinBackspaceClickListener(AppLockPinActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Backspace on an empty PIN does nothing, but the display is still refreshed.
        if (activity.enteredPin.length() > 0) {
            activity.enteredPin = activity.enteredPin.substring(0, activity.enteredPin.length() - 1);
        }
        activity.checkPin();
    }
}
