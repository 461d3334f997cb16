package com.lorlebex.antivirus.twitter;

import android.app.Activity;
import android.content.SharedPreferences;

import c.a.d_2;
import c.a.e;

import com.lorlebex.antivirus.oauth.TwitterAccessTokenTask;

/**
 * Twitter sign-in of the tutorial screens: the same token exchange as the sign-in screen's.
 */
public class TwitterLoginTask extends TwitterAccessTokenTask {
    public TwitterLoginTask(Activity activity, d_2 consumer, e provider, SharedPreferences preferences, Callback callback) {
        super(activity, consumer, provider, preferences, callback);
    }
}
