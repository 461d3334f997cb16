/*
 * Reacts to connection events of the shared GoogleApiClient. On connect it starts the Google+
 * login in LoginFragment, and on suspension it reconnects the static client.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final LoginFragment fragment;

    GoogleConnectionCallbacks(LoginFragment googlePlusFragment) {
        fragment = googlePlusFragment;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(LoginFragment.logTag, "User is connected");
        fragment.loginWithGooglePlus();

    }

    @Override
    public void onConnectionSuspended(int cause) {
        LoginFragment.googleApiClient.connect();
    }

}
