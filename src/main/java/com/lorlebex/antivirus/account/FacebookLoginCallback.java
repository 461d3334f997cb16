/*
 * Receives the outcome of a Facebook dialog and writes it to the Android log under the "AV" tag,
 * doing nothing else on success or failure.
 */
package com.lorlebex.antivirus.account;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

/**
 * Result of the Facebook dialog: only logged.
 */
class FacebookLoginCallback implements FacebookDialog.Callback {
    final SignInActivity activity;

    FacebookLoginCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception error, Bundle data) {
        // Logs the exception's string form at error level; the data bundle is not read.
        Log.e("AV", "Facebook dialog error: " + error);
    }

    @Override
    public void onComplete(Bundle data) {
        Log.d("AV", "Facebook dialog complete");
    }
}
