package com.lorlebex.antivirus.oauth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import c.a.d_2;
import c.a.e;

/**
 * Second step of the Twitter sign-in: trades the verifier of the OAuth callback for the user's
 * access token, keeps it in the preferences and hands it to the callback.
 */
public class TwitterAccessTokenTask extends AsyncTask<Uri, Void, Exception> {
    public interface Callback {
        void onAccessToken(String token, String tokenSecret);

        void onError(Exception error);
    }

    final Activity activity;
    final d_2 consumer;
    final e provider;
    final SharedPreferences preferences;
    final Callback callback;

    public TwitterAccessTokenTask(Activity activity, d_2 consumer, e provider, SharedPreferences preferences, Callback callback) {
        this.activity = activity;
        this.consumer = consumer;
        this.provider = provider;
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    protected Exception doInBackground(Uri... uris) {
        try {
            String verifier = uris[0].getQueryParameter("oauth_verifier");
            provider.retrieveAccessToken(consumer, verifier);
            preferences.edit().putString("oauth_token", consumer.getToken())
                    .putString("oauth_token_secret", consumer.getTokenSecret()).apply();
            return null;
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error == null) {
            callback.onAccessToken(consumer.getToken(), consumer.getTokenSecret());
        } else {
            callback.onError(error);
        }
    }
}
