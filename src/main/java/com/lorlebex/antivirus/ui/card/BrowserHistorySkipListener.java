/*
 * Skip button handler for the browser history card. It reports a Skip click under the scan result
 * and browser history screen names, then has the card ignore the risk.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class BrowserHistorySkipListener implements View.OnClickListener {
    final BrowserHistoryCard owner;

    BrowserHistorySkipListener(BrowserHistoryCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) owner.context)
                .trackButtonClick("/"
                        + FragFactory.AVFragment.ScanResultScreen.gaScreenName
                        + "/"
                        + FragFactory.AVFragment.BrowserHistoryScreen.gaScreenName
                        + "/Skip");
        // Tracking runs first, so the click is reported even if ignoring the risk throws.
        owner.ignoreHistory();

    }

}
