package com.lorlebex.antivirus.ui.ads;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ThreatStatus;

/**
 * Marks the card's ThreatEntry as IGNORED and saves it through the data manager before hideCard
 * runs.
 */
class WebCheckerIgnoreListener implements View.OnClickListener {
  final WebCheckerCard card;
  
  WebCheckerIgnoreListener(WebCheckerCard card) {
    this.card = card;
  }

  @Override
  public void onClick(View view) {
      card.item.setStatus(ThreatStatus.IGNORED);
      AntivirusApp.getDataManager().update(card.item);
      
      card.hideCard();
  }
}
