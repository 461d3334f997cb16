package com.lorlebex.antivirus.tutorial;

import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

/**
 * Google sign-in: connects the Google client (made on first use) and resolves its failure, since
 * the user asked for it.
 */
class GoogleSignInClickListener implements View.OnClickListener {
    final LoginEnableActivity activity;

    GoogleSignInClickListener(LoginEnableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LoginEnableActivity.googleApiClient == null) {
            LoginEnableActivity.googleApiClient = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(activity).addOnConnectionFailedListener(activity)
                    .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).build();
            LoginEnableActivity.googleApiClient.connect();
        }
        LoginEnableActivity.requestResolution(activity, true);
        LoginEnableActivity.resolveGoogleSignIn(activity);
    }
}
