/*
 * Closes the Wi-Fi promotion card when its close area is tapped, by sliding it out and refreshing.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class WifiPromoCloseClickListener implements View.OnClickListener {
    final WifiSecurityPromoCard card;

    WifiPromoCloseClickListener(WifiSecurityPromoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        this.card.slideOutAndRefresh();
    }
}
