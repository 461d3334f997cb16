/*
 * Forwards every scroll change in the observed view tree to PurchaseFragment.checkVisibleSections,
 * so the fragment rechecks its sections on each scroll step.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.ViewTreeObserver;

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    private final PurchaseFragment owner;

    ScrollChangeListener(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged() {
        owner.checkVisibleSections();

    }
}
