package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.billing.SetupFinishedListener;
import com.lorlebex.antivirus.billing.SetupResult;

/**
 * Setup callback for billing; its only effect is a debug log of whether setup succeeded.
 */
class IabSetupListener implements SetupFinishedListener {
    private final RiskFragment fragment;

    IabSetupListener(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void onSetupFinished(SetupResult result) {
        if (!result.isSuccess()) {

        }
        Log.d("AV", "IabHelper setup " + result.isSuccess());
    }
}
