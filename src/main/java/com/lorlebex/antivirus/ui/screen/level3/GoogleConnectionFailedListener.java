package com.lorlebex.antivirus.ui.screen.level3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final ResetPasswordFragment fragment;

    GoogleConnectionFailedListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

}
