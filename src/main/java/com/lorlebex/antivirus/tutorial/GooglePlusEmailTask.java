package com.lorlebex.antivirus.tutorial;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;

/**
 * Gets the Google account's token off the main thread, then signs in on the app's server with it.
 */
class GooglePlusEmailTask implements Runnable {
    final LoginEnableActivity activity;
    final String email;

    GooglePlusEmailTask(LoginEnableActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        try {
            final String token = GoogleAuthUtil.getToken(activity, email, "oauth2:https://www.googleapis.com/auth/plus.login");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginEnableActivity.startLogin(activity, AccountType.GOOGLEPLUS, email, token);
                }
            });
        } catch (final Exception e) {
            Log.e("AV", "Google token: " + e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
