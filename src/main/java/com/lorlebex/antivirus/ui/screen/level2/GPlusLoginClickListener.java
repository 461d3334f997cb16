/*
 * Starts Google sign-in from the G+ button. It records the tap, clears the form and locks the
 * login buttons. It then builds a new GoogleApiClient wired to the fragment's connection callbacks
 * and failure listener, stores it in the static LoginFragment.googleApiClient and in the
 * GoogleApiHolder singleton, and connects it. Success is handled in
 * GoogleConnectionCallbacks.onConnected and failure in GoogleConnectionFailedListener.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.GoogleApiHolder;

class GPlusLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    GPlusLoginClickListener(LoginFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void onClick(View clickedButton) {
        String screenName = "/" + AVFragment.LoginScreen.gaScreenName + "/G+";
        fragment.activity.trackButtonClick(screenName);

        fragment.clearFormFields();
        fragment.disableButtons();

        new com.google.android.gms.auth.api.signin.d(GoogleSignInOptions.e).b().d();

        // Each tap replaces the static client. The callbacks, onActivityResult and
        // loginWithGooglePlus then all work on the newest one.
        LoginFragment.googleApiClient = new GoogleApiClient.Builder(fragment.activity)
                .addConnectionCallbacks(fragment.connectionCallbacks)
                .addOnConnectionFailedListener(fragment.connectionFailedListener)
                .addApi(com.google.android.gms.plus.c.c)
                .addScope(com.google.android.gms.plus.c.d)
                .build();

        GoogleApiHolder holder = GoogleApiHolder.getInstance();
        holder.setClient(LoginFragment.googleApiClient);

        if (!LoginFragment.googleApiClient.isConnected()) {
            LoginFragment.googleApiClient.connect();
        }


    }

}
