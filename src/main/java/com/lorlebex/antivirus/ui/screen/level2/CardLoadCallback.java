/*
 * Runs after BrowserHistoryFragment's card container finishes clearing and fills it with a rate
 * card and a like card. Each card gets a listener holding this callback, which it uses to reach
 * the fragment and the host activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.card.ColoredCard;
import com.lorlebex.antivirus.ui.card.RateCardView;
import com.lorlebex.antivirus.ui.common.RemoveCallback;

class CardLoadCallback implements RemoveCallback {
  final BrowserHistoryFragment fragment;

  CardLoadCallback(BrowserHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFinished() {
    // Clearing may finish after the fragment is detached, so the isAdded check skips building
    // cards then; any failure while building is swallowed.
    if (fragment.isAdded()) {
      try {
        // Rate Us card
        RateCardView rateCardView = new RateCardView(fragment.mainActivity);
        rateCardView.init(R.layout.view_card_white, new RateUsCardListener(this), null, null);
        fragment.cardContainer.addCard(rateCardView.getCardView(), 500, false);

        // Like Us card
        ColoredCard fbCard = new ColoredCard(fragment.mainActivity);
        fbCard.init(R.layout.view_card_white, new LikeUsCardListener(this), null, null);
        fragment.cardContainer.addCard(fbCard.getCardView(), 500, false);
      } catch (Exception e) {
      }
    }
  }
}
