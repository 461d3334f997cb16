/*
 * Runs when the rate action on the empty-state rate card is taken. It records a screen view under
 * the virus screen's name, then shows the rating dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class RateUsListener2 implements ActionCallback
{

    final RefreshListener refresher;

    RateUsListener2(RefreshListener refresher) {
        this.refresher = refresher;
    }

    @Override
    public void onAction() {
        // Builds "/<virus screen name>/Rate Us". The cast on the next line requires the host
        // activity to be an ActivityMain.
        String trackScreen = "/" + FragmentScreen.VirusScreen.gaScreenName + "/Rate Us";
        ((ActivityMain) refresher.fragment.activity).trackScreenName(trackScreen);
        AntivirusUtils.showRatingDialog(refresher.fragment.activity);
    }
}
