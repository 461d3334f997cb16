package com.lorlebex.antivirus.tutorial;

import android.widget.Toast;

import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.oauth.TwitterAccessTokenTask;

/**
 * Signs in on the app's server with the Twitter access token.
 */
class TwitterCallbackListener implements TwitterAccessTokenTask.Callback {
    final LoginEnableActivity activity;

    TwitterCallbackListener(LoginEnableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccessToken(String token, String tokenSecret) {
        LoginEnableActivity.startLogin(activity, AccountType.TWITTER, null, token);
    }

    @Override
    public void onError(Exception error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
