package com.lorlebex.antivirus.account;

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
class TwitterClickListener implements View.OnClickListener {
    final SignInActivity activity;

    TwitterClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackEvent("/SignInActivity/TwitterSignInButton");
        // The app's consumer key and secret are not part of the sources.
        activity.twitterSession = new d_2("", "");
        activity.twitterClient = new e("https://api.twitter.com/oauth/request_token",
                "https://api.twitter.com/oauth/access_token", "https://api.twitter.com/oauth/authorize");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String authUrl = activity.twitterClient.retrieveRequestToken(activity.twitterSession, "x-oauthflow-twitter://callback");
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
