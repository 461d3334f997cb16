/*
 * Runs when an animation ends and, if the fragment is still attached, appends a rate-us card and
 * then a like-us card to its risk container. Both cards use the same row layout, and each gets its
 * own callback that receives this object.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.ads.ActionSheetBuilder;
import com.lorlebex.antivirus.ui.ads.RateCardView;
import com.lorlebex.antivirus.ui.common.AnimationEndCallback;

class RatingDialogCallback implements AnimationEndCallback {
    final NAGraywareFragment screen;

    RatingDialogCallback(NAGraywareFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete() {
        // isAdded keeps the cards from being built with the fragment's activity after the fragment
        // is detached.
        if (screen.isAdded()) {
            RateCardView rateUsCard = new RateCardView(screen.activity);
            rateUsCard.bind(R.layout.row_rate_us_item, new RateUsCallback(this), null, null);
            // The rate card is added before the like card, so they appear in the container in the
            // order of these calls.
            screen.riskContainer.addCard(rateUsCard.getView(), 500, false);

            ActionSheetBuilder likeUsCard = new ActionSheetBuilder(screen.activity);
            likeUsCard.bind(R.layout.row_rate_us_item, new LikeUsCallback(this), null, null);
            screen.riskContainer.addCard(likeUsCard.getView(), 500, false);
        }
    }
}
