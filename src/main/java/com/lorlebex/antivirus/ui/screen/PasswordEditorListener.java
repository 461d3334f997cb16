package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Handles the keyboard action on the lock password field, with the same rules as
 * UnlockButtonListener.
 */
class PasswordEditorListener implements TextView.OnEditorActionListener {
    final LockScreenActivity activity;

    PasswordEditorListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the hardware Enter key, which reports no action id.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            String password = v.getText().toString();
            // A match clears the stored lock password and the lock manager state, then closes the
            // lock screen.
            if (password.equals(activity.password)) {
                AppDataHelper.putStringPref("LockPassword", "");
                LockScreenActivity.lockManager.reset();
                activity.finish();
            } else if (!password.isEmpty()) {
                activity.failedAttempts++;
                activity.messageView.setText(String.format(activity.getString(R.string.lock_incorrect_password), activity.maxAttempts - activity.failedAttempts));
                v.setText("");
                // Reaching maxAttempts disables input, resets the counter and starts the countdown
                // 50 ms later.
                if (activity.failedAttempts == activity.maxAttempts) {
                    v.setEnabled(false);
                    activity.failedAttempts = 0;
                    activity.countdownElapsed = 0;
                    activity.handler.postDelayed(activity.countdownRunnable, 50);
                } else {
                    // After the third wrong attempt, take a picture of the intruder
                    if (activity.failedAttempts == 3) {
                        Intent intent = new Intent(activity, LockCameraActivity.class);
                        intent.putExtra("GCMMessageID", activity.gcmMessageId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    // Only this path consumes the event; success and lockout fall through to
                    // false.
                    return true;
                }
            }
        }

        return false;
    }
}
