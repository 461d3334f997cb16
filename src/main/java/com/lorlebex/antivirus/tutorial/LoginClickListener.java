package com.lorlebex.antivirus.tutorial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import c.a.d_2;
import c.a.e;

/**
 * First step of the Twitter sign-in: gets a request token and opens the page where the user
 * allows the app; the page calls back with the x-oauthflow-twitter scheme (onNewIntent).
 */
class LoginClickListener implements View.OnClickListener {
    final LoginEnableActivity activity;

    LoginClickListener(LoginEnableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The app's consumer key and secret are not part of the sources.
        activity.oauthConsumer = new d_2("", "");
        activity.oauthProvider = new e("https://api.twitter.com/oauth/request_token",
                "https://api.twitter.com/oauth/access_token", "https://api.twitter.com/oauth/authorize");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String authUrl = activity.oauthProvider.retrieveRequestToken(activity.oauthConsumer, "x-oauthflow-twitter://callback");
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)));
                } catch (final Exception ex) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
}
