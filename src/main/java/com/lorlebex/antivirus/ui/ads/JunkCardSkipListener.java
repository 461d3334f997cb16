/*
 * Handles the skip button on a JunkCard. It logs the click through ActivityMain, which
 * card.context must be, then lets ignoreJunk clear the junk risks and collapse the card.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class JunkCardSkipListener implements View.OnClickListener {
    final JunkCard card;

    JunkCardSkipListener(JunkCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) card.context).trackCardClick("/" + FragmentScreen.ScanResultScreen.gaScreenName + "/Junk/Skip");
        card.ignoreJunk();
    }
}
