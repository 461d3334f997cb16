package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.lorlebex.antivirus.billing.IabResult;
import com.lorlebex.antivirus.billing.OnIabSetupFinishedListener;

class IabSetupListener implements OnIabSetupFinishedListener {
  final PurchaseFragment owner;

  IabSetupListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  @Override
  public void onIabSetupFinished(IabResult paramIabResult) {
    if (!paramIabResult.isSuccess()) {
    }
    Log.d("", "IabHelper setup " + paramIabResult.isSuccess());
  }
}
