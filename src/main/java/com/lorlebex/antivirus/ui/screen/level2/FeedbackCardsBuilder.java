/*
 * Runs when a removal finishes and appends two feedback cards to the fragment's risk container, a
 * rate card followed by a like card. Each card is wired to a listener that reaches the fragment
 * back through this builder.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.card.ColoredCard;
import com.lorlebex.antivirus.ui.card.RateCardView;
import com.lorlebex.antivirus.ui.common.RemoveCallback;

class FeedbackCardsBuilder implements RemoveCallback {
    final GrayWareFragment fragment;

    FeedbackCardsBuilder(GrayWareFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void onFinished() {
        RateCardView rateCard;
        ColoredCard likeCard;
        // Nothing is built unless the fragment is still added, so no cards are created against the
        // activity of a detached fragment.
        if (this.fragment.isAdded()) {
            rateCard = new RateCardView(this.fragment.activity);
            rateCard.init(R.layout.row_virus_item, new RateUsCardListener3(this), null, null);
            this.fragment.riskContainer.addCard(rateCard.getCardView(), 500, false);
            likeCard = new ColoredCard(this.fragment.activity);
            likeCard.init(R.layout.row_virus_item, new LikeUsCardListener3(this), null, null);
            this.fragment.riskContainer.addCard(likeCard.getCardView(), 500, false);
        }
        return;
    }
}
