/*
 * Recomputes the purchase fragment's layout through updateLayout after every global layout pass of
 * the view tree it is registered on.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final PurchaseFragment owner;

  GlobalLayoutListener(PurchaseFragment paramPurchaseFragment) {
    this.owner = paramPurchaseFragment;
  }

  @Override
  public void onGlobalLayout() {
    this.owner.updateLayout();
  }
}
