package com.lorlebex.antivirus.account;

import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;

/**
 * Gets the Google account's token off the main thread, then signs in on the app's server with it.
 */
class GooglePlusAccountRunnable implements Runnable {
    final SignInActivity activity;
    final String email;

    GooglePlusAccountRunnable(SignInActivity activity, String email) {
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
                    activity.startAccountSignIn(new AccountData(email, token), email, "googleplus");
                }
            });
        } catch (Exception e) {
            Log.e("AV", "Google token: " + e);
        }
    }
}
