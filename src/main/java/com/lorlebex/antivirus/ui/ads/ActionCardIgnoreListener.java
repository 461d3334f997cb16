/*
 * Handles the ignore button of an ActionCard2: it marks the card's threat entry IGNORED, saves it
 * through the data manager, then plays the card's animated dismissal.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ThreatStatus;

class ActionCardIgnoreListener implements View.OnClickListener {
    final ActionCard2 card;

    ActionCardIgnoreListener(ActionCard2 card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.item.setStatus(ThreatStatus.IGNORED);
        AntivirusApp.getDataManager().save(card.item);
        card.showAnimated();
    }
}
