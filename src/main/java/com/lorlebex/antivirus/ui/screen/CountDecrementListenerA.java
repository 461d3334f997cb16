package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.CardDismissCallback;

/**
 * Dismiss callback for a browser history card.
 */
class CountDecrementListenerA implements CardDismissCallback {

    final ScanResultFragment fragment;

    CountDecrementListenerA(ScanResultFragment f) {
        fragment = f;
    }

    @Override
	public void onItemResolved() {
		fragment.pendingCount--;
		fragment.updateHeader();
	}
}
