/*
 * Dismiss handler for the rate-us card that ResidualCardCallback adds. It logs a card click tagged
 * /Rate Us under the residual screen's tracking name, then shows the rating dialog on the
 * fragment's activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class RateUsCardListener4 implements CardDismissListener {
    final ResidualCardCallback callback;

    RateUsCardListener4(ResidualCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        ((ActivityMain) callback.fragment.activity).trackCardClick("/" + FragFactory.AVFragment.ResidualScreen.gaScreenName + "/Rate Us");
        AntivirusUtils.showRatingDialog(callback.fragment.activity);
    }
}
