package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Runs when the Rate Us card is dismissed. It records the click under the Junk screen path, then
 * calls AntivirusUtils.showRatingDialog. card.activity must be an ActivityMain.
 */
class RateUsCallback implements CardDismissListener, ActionCallback {

    final JunkScreenFragment card;

    RateUsCallback(JunkScreenFragment junkScreen) {
        card = junkScreen;
        rating = null;
    }

    // The same card on the non-ad grayware screen, where a tap on it is the action.
    final RatingDialogCallback rating;

    RateUsCallback(RatingDialogCallback rating) {
        card = null;
        this.rating = rating;
    }

    @Override
    public void onAction() {
        ((ActivityMain) rating.screen.activity).trackCardClick("/" + AVFragment.NAGraywareScreen.gaScreenName + "/Rate Us");
        AntivirusUtils.showRatingDialog(rating.screen.activity);
    }

    @Override
    public void dismiss() {
        ((ActivityMain)card.activity).trackCardClick("/" + AVFragment.JunkScreen.gaScreenName + "/Rate Us");
        AntivirusUtils.showRatingDialog(card.activity);
    }

}
