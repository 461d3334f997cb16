/*
 * Forwards a click on the card's ignore button to AppUninstallCardView.ignoreAll, which marks
 * every listed app trusted and saves it.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class AppUninstallIgnoreClickListener implements android.view.View.OnClickListener {
    final AppUninstallCardView cardView;

    AppUninstallIgnoreClickListener(AppUninstallCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.ignoreAll();
    }
}
