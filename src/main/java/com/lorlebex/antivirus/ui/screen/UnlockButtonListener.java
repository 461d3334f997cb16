package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Button counterpart of PasswordEditorListener. The click is logged before the password is
 * checked.
 */
class UnlockButtonListener implements View.OnClickListener {
    final LockScreenActivity activity;

    UnlockButtonListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AntivirusUtils.logButtonClick(activity, "/Lock/Unlock");

        String password = activity.passwordField.getText().toString();
        if (password.equals(activity.password)) {
            AppDataHelper.putStringPref("LockPassword", "");
            LockScreenActivity.lockManager.reset();
            activity.finish();
        } else if (!password.isEmpty()) {
            activity.failedAttempts++;
            activity.messageView.setText(String.format(activity.getString(R.string.lock_incorrect_password), activity.maxAttempts - activity.failedAttempts));
            activity.passwordField.setText("");
            // Lockout is checked before the photo, so when maxAttempts is 3 the third miss locks
            // out without starting the camera.
            if (activity.failedAttempts == activity.maxAttempts) {
                activity.passwordField.setEnabled(false);
                // The count restarts at 0, so the next round gets the full maxAttempts again.
                activity.failedAttempts = 0;
                activity.countdownElapsed = 0;
                activity.handler.postDelayed(activity.countdownRunnable, 50);
            } else if (activity.failedAttempts == 3) {
                Intent intent = new Intent(activity, LockCameraActivity.class);
                intent.putExtra("GCMMessageID", activity.gcmMessageId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }
}
