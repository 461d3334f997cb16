package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.CardDismissCallback;

/**
 * Dismiss callback for a junk card.
 */
class CountDecrementListenerB implements CardDismissCallback {

    final ScanResultFragment fragment;

    CountDecrementListenerB(ScanResultFragment f) {
        fragment = f;
    }

    @Override
	public void onItemResolved() {
		fragment.pendingCount--;
		fragment.updateHeader();
	}

}
