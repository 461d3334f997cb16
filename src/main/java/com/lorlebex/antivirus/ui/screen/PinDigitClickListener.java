package com.lorlebex.antivirus.ui.screen;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

class PinDigitClickListener implements View.OnClickListener {
    final AppLockPinActivity activity;

    PinDigitClickListener(AppLockPinActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The PIN is capped at 4 digits. Extra taps are ignored but still vibrate.
        if (activity.enteredPin.length() < 4) {
            activity.enteredPin += ((TextView) view).getText().toString();
            Log.d("AV", "pinCode length = " + activity.enteredPin.length());
            activity.checkPin();
        }
        // The vibrator field can be null, and the vibration is skipped then.
        if (activity.vibrator != null) {
            activity.vibrator.vibrate(100L);
        }
    }
}
