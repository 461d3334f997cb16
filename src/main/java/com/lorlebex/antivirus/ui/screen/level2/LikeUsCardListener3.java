/*
 * Dismiss listener for the like card built by FeedbackCardsBuilder. It reaches the fragment
 * through that builder, logs a Like Us click and then opens the Facebook page through
 * AntivirusUtils.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LikeUsCardListener3 implements CardDismissListener {
    final FeedbackCardsBuilder owner;

    LikeUsCardListener3(FeedbackCardsBuilder owner) {
        super();
        this.owner = owner;
        return;
    }

    public void dismiss() {
        ((ActivityMain) this.owner.fragment.activity).trackButtonClick(new StringBuilder().append("/").append(FragFactory.AVFragment.NAGraywareScreen.gaScreenName).append("/Like Us").toString());
        // Called after tracking, so the click is recorded before the page opens.
        AntivirusUtils.openFacebookPage(this.owner.fragment.activity);
        return;
    }
}
