/*
 * Handles the like-us card on the empty virus screen. It tracks /<VirusScreen gaScreenName>/Like
 * Us, then calls AntivirusUtils.openFacebookPage with the fragment's activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LikeUsClickListener implements CardDismissListener {

    final EmptyStateCallback callback;

    LikeUsClickListener(EmptyStateCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void dismiss() {

        // The cast below requires the fragment's activity to be an ActivityMain; any other host
        // fails with ClassCastException.
        String path = "/" + FragFactory.AVFragment.VirusScreen.gaScreenName + "/Like Us";
        ((ActivityMain) callback.fragment.activity).trackCardClick(path);
        AntivirusUtils.openFacebookPage(callback.fragment.activity);
    }

}
