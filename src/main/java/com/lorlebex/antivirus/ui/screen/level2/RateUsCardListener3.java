/*
 * Dismiss listener for the rate card built by FeedbackCardsBuilder. It logs a Rate Us click
 * through the main activity, then shows the rating dialog for the fragment's activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class RateUsCardListener3 implements CardDismissListener {
    final FeedbackCardsBuilder owner;

    RateUsCardListener3(FeedbackCardsBuilder owner) {
        super();
        this.owner = owner;
        return;
    }

    /**
     * Requires the fragment's activity to be ActivityMain, or the cast throws.
     */
    public void dismiss() {
        ((ActivityMain) this.owner.fragment.activity).trackButtonClick(new StringBuilder().append("/").append(FragFactory.AVFragment.NAGraywareScreen.gaScreenName).append("/Rate Us").toString());
        AntivirusUtils.showRatingDialog(this.owner.fragment.activity);
        return;
    }
}
