/*
 * Starts a Google+ sign-in from the login screen. It records the click, clears the password and
 * disables the buttons, then builds a new GoogleApiClient with the Plus API. The client reports
 * its connection result to the fragment's connection callbacks and failure listener.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.GoogleApiHolder;

class GooglePlusClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    GooglePlusClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String escapedScreenPath = "/"+ FragmentScreen.LoginScreen.gaScreenName+"/G+";
        fragment.activity.trackButtonClick(escapedScreenPath);
        fragment.clearPassword();
        fragment.disableButtons();

        new GoogleSignInOptions.Builder(GoogleSignInOptions.d).b().d();
        // Each click builds a new client and stores it in LoginFragment's static field, replacing
        // any earlier one.
        LoginFragment.googleApiClient = new GoogleApiClient.Builder(fragment.activity)
                .addConnectionCallbacks(fragment.connectionCallbacks)
                .addOnConnectionFailedListener(fragment.connectionFailedListener)
                .addApi(Plus.API)
                .addScope(Plus.d)
                .build();
        GoogleApiHolder.getInstance().setClient(LoginFragment.googleApiClient);
        // connect() is asynchronous, so its outcome arrives later through the callbacks registered
        // on the builder.
        if (!LoginFragment.googleApiClient.isConnected())
            LoginFragment.googleApiClient.connect();
    }
}
