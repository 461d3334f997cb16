/*
 * Tap handler for the browser history card body. It reports a Details click under the scan result
 * and browser history screen names, then dismisses the card.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class BrowserHistoryDetailsListener implements View.OnClickListener {

    final BrowserHistoryCard owner;

    BrowserHistoryDetailsListener(BrowserHistoryCard owner) {
        this.owner = owner;
    }

    /**
     * The owner's context must be an ActivityMain; any other context makes the cast throw.
     */
    @Override
    public void onClick(View v) {
        ((ActivityMain) owner.context)
                .trackButtonClick("/"
                        + FragFactory.AVFragment.ScanResultScreen.gaScreenName
                        + "/"
                        + FragFactory.AVFragment.BrowserHistoryScreen.gaScreenName
                        + "/Details");
        owner.dismiss();


    }

}
