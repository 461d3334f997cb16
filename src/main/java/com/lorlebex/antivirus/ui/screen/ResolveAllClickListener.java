/*
 * Handles the Resolve all button: it records the click under the scan result screen's name, then
 * calls resolve on each card the fragment currently holds, in list order.
 */
package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.ui.card.AbstractRefreshCard;

class ResolveAllClickListener implements View.OnClickListener {
    final ScanResultFragment screen;

    ResolveAllClickListener(ScanResultFragment scanResultFragment) {
        this.screen = scanResultFragment;
    }

    @Override
    public void onClick(View view) {
        this.screen.activity.trackButtonClick("/" + FragFactory.AVFragment.ScanResultScreen.gaScreenName + "/Resolve all");
        for (final AbstractRefreshCard refreshCard : this.screen.cards) {
            refreshCard.resolve();
        }
    }
}
