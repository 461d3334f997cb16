/*
 * Reports the outcome of in-app billing setup only through a debug log line with an empty tag; the
 * result changes nothing else in the fragment.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.lorlebex.antivirus.a.BillingResult;
import com.lorlebex.antivirus.a.ResultListener;

class IabSetupListener implements ResultListener {
  final PurchaseFragment owner;

  IabSetupListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  @Override
  public void onResult(BillingResult paramIabResult) {
    if (!paramIabResult.isSuccess()) {
    }
    Log.d("", "IabHelper setup " + paramIabResult.isSuccess());
  }
}
