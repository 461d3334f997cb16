package com.lorlebex.antivirus.account;

import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

/**
 * Google+ sign-in: connects the Google client (made on first use); a failure with a resolution is
 * resolved at once since the user asked for it.
 */
class GooglePlusClickListener implements View.OnClickListener {
    final SignInActivity activity;

    GooglePlusClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackEvent("/SignInActivity/GooglePlusSignInButton");
        if (SignInActivity.googleApiClient == null) {
            SignInActivity.googleApiClient = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(activity).addOnConnectionFailedListener(activity)
                    .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).build();
        }
        activity.resolveRequested = true;
        if (SignInActivity.googleApiClient.isConnecting()) {
            return;
        }
        SignInActivity.googleApiClient.connect();
        activity.startGooglePlusSignIn();
    }
}
