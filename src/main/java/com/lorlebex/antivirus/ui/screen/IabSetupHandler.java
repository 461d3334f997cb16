package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.a.BillingResult;
import com.lorlebex.antivirus.a.ResultListener;

class IabSetupHandler implements ResultListener {
    final RiskFragment owner;
    IabSetupHandler(RiskFragment f) { this.owner = f; }

    /**
     * The setup result is only logged; success and failure leave the fragment unchanged.
     */
    public void onResult(final BillingResult result) {
        if (!result.isSuccess()) {
        }

        Log.d("AV", "IabHelper setup " + result.isSuccess());
    }
}
