package com.lorlebex.antivirus.ui.ads;

import android.view.View;

/**
 * Dismisses the WebCheckerCard when the card's root view is tapped.
 */
class WebCheckerCloseListener implements View.OnClickListener {
    final WebCheckerCard card;

    WebCheckerCloseListener(WebCheckerCard card) {
      this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.dismiss();
    }
  }
