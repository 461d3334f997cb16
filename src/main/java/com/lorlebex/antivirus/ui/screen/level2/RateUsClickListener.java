/*
 * Handles the rate-us card on the empty virus screen. It tracks /<VirusScreen gaScreenName>/Rate
 * Us, then shows the rating dialog through AntivirusUtils.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class RateUsClickListener implements CardDismissListener {

    final EmptyStateCallback callback;

    RateUsClickListener(EmptyStateCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void dismiss() {

        // trackCardClick is reached by casting to ActivityMain, so the host must be that activity.
        String path = "/" + FragFactory.AVFragment.VirusScreen.gaScreenName + "/Rate Us";
        ((ActivityMain) callback.fragment.activity).trackCardClick(path);
        AntivirusUtils.showRatingDialog(callback.fragment.activity);
    }
}
