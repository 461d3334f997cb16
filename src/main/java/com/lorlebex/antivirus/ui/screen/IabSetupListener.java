package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.a.BillingResult;
import com.lorlebex.antivirus.a.ResultListener;

/**
 * Setup callback for billing; its only effect is a debug log of whether setup succeeded.
 */
class IabSetupListener implements ResultListener {
    private final RiskFragment fragment;

    IabSetupListener(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void onResult(BillingResult result) {
        if (!result.isSuccess()) {

        }
        Log.d("AV", "IabHelper setup " + result.isSuccess());
    }
}
