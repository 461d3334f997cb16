/*
 * Calls the purchase fragment's updateLayout on every scroll change, the same method the global
 * layout listener uses.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.ViewTreeObserver;

class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
  ScrollChangedListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  final PurchaseFragment owner;

  @Override
  public void onScrollChanged() {
    owner.updateLayout();
  }
}
