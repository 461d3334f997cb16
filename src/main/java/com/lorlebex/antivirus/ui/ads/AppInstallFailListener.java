/*
 * Logs the error code when an AppInstallAdView request fails; the card stays hidden because
 * nothing here makes it visible.
 */
package com.lorlebex.antivirus.ui.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AppInstallFailListener extends AdListener {
    final AppInstallAdView owner;

    AppInstallFailListener(AppInstallAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.d("###", "failed to load ad " + i);
    }
}
