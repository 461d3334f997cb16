/*
 * Action for the Like Us card on the grayware screen's empty state: it records the card click
 * under the screen's path, then opens the Facebook page; the hosting activity must be an
 * ActivityMain for the cast.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LikeUsListener implements ActionCallback {
    final EmptyStateCallback callback;

    LikeUsListener(EmptyStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActionClicked() {
        ((ActivityMain) callback.fragment.activity).trackCardClick("/" + FragmentScreen.GraywareScreen.gaScreenName + "/Like Us");

        AntivirusUtils.openFacebookPage(callback.fragment.activity);
    }
}
