package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.ads.CollapsingCard;
import com.lorlebex.antivirus.ui.ads.ItemCard;

/**
 * The card must be a CollapsingCard, or the cast throws.
 */
class ToggleCardAction implements ActionCallback {

    final RiskFragment screen;
    final ItemCard itemCard;

    ToggleCardAction(RiskFragment fragment, ItemCard card) {
        screen = fragment;
        itemCard = card;
    }

    @Override
    public void onAction() {
        ((CollapsingCard)itemCard).initViews(true);
    }
}
