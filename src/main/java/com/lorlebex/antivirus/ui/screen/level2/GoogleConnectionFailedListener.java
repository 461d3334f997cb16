/*
 * Handles a failed GoogleApiClient connection. Without a resolution it unlocks the login buttons
 * and shows the Play services error dialog. With a resolution it launches it with request code 0,
 * which LoginFragment.onActivityResult answers by reconnecting. While one resolution is pending,
 * the fragment's connecting flag stops a second failure from launching another and clears the flag
 * instead.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionFailedListener  implements GoogleApiClient.OnConnectionFailedListener {

    final LoginFragment fragment;

    GoogleConnectionFailedListener(LoginFragment googlePlusFragment) {
        fragment = googlePlusFragment;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(LoginFragment.logTag, "onConnectionFailed");

        if(!result.hasResolution()){
            fragment.enableButtons();
            try {
                int error = result.getErrorCode();
                // Any exception while building or showing the dialog is only printed, and the
                // buttons stay unlocked either way.
                GooglePlayServicesUtil.getErrorDialog(error, fragment.activity, 0).show();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (!fragment.connecting) {
            if (result.hasResolution()) {
                try {
                    fragment.connecting = true;
                    fragment.activity.startIntentSenderForResult(result.getResolution().getIntentSender(), 0, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution cannot be sent, the flag is cleared and a plain reconnect
                    // is tried.
                    fragment.connecting = false;
                    LoginFragment.googleApiClient.connect();
                }
            }
        } else {fragment.connecting = false;}

    }

}
