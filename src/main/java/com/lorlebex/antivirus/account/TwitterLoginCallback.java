package com.lorlebex.antivirus.account;

import android.widget.Toast;

import com.lorlebex.antivirus.oauth.TwitterAccessTokenTask;

/**
 * Signs in on the app's server with the Twitter access token.
 */
class TwitterLoginCallback implements TwitterAccessTokenTask.Callback {
    final SignInActivity activity;

    TwitterLoginCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccessToken(String token, String tokenSecret) {
        activity.startAccountSignIn(new AccountData(null, token), "Twitter", "twitter");
    }

    @Override
    public void onError(Exception error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
