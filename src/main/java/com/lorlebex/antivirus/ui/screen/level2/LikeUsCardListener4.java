/*
 * Dismiss handler for the like-us card that ResidualCardCallback adds. It logs a card click tagged
 * /Like Us under the residual screen's tracking name, then opens the Facebook page through the
 * fragment's activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LikeUsCardListener4 implements CardDismissListener {
    final ResidualCardCallback callback;

    LikeUsCardListener4(ResidualCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        ((ActivityMain) callback.fragment.activity).trackCardClick("/" + FragFactory.AVFragment.ResidualScreen.gaScreenName + "/Like Us");
        AntivirusUtils.openFacebookPage(callback.fragment.activity);
    }
}
