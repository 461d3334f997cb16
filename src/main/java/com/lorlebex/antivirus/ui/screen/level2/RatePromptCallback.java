/*
 * Runs when an animation ends on the browser history screen and appends two action sheet cards to
 * the fragment's risk container, a rate prompt followed by a like prompt. Each card gets its own
 * click listener built around this callback.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.ads.ActionSheetBuilder;
import com.lorlebex.antivirus.ui.ads.RateCardView;
import com.lorlebex.antivirus.ui.common.AnimationEndCallback;

class RatePromptCallback implements AnimationEndCallback {
    final BrowserHistoryFragment owner;

    RatePromptCallback(BrowserHistoryFragment fragment) {
        owner = fragment;
    }

    public void onComplete() {
        // Does nothing once the fragment is detached, because the cards need its activity and
        // container.
        if (owner.isAdded()) {
            // Any exception while the cards are built or added is swallowed. A failure after the
            // first add leaves the rate card shown without the like card.
            try {
                // set up rate us
                RateCardView card = new RateCardView(owner.mainActivity);
                card.bind(
                        R.layout.item_actionsheet,
                        new RateUsClickListener(this),
                        null,
                        null
                );
                owner.riskContainer.addAnimatedView(card.getView(), 500, false);

                // set up like us
                ActionSheetBuilder sheet = new ActionSheetBuilder(owner.mainActivity);
                sheet.bind(
                        R.layout.item_actionsheet,
                        new LikeUsClickListener(this),
                        null,
                        null
                );
                owner.riskContainer.addAnimatedView(sheet.getView(), 500, false);
            } catch (Exception e) {

            }
        }
    }
}
