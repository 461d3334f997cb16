package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.R;

class LockCountdownRunnable implements Runnable {
    final LockScreenActivity activity;

    LockCountdownRunnable(LockScreenActivity activity){
        this.activity = activity;
    }

    public void run() {
        activity.messageView.setText(String.format(activity.getString(R.string.lock_retry_prompt), activity.countdownSeconds - activity.countdownElapsed));
        ++activity.countdownElapsed;
        // With countdownSeconds 30 the prompt shows 30 down to 0. The run that shows 0 replaces it
        // at once and enables the field again.
        if (activity.countdownElapsed <= activity.countdownSeconds) {
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.messageView.setText(activity.getString(R.string.lock_enter_password));
            activity.passwordField.setEnabled(true);
        }
    }
}
