/*
 * Handles a tap on the body of the app-uninstall card by logging the click at error level and
 * dismissing the card.
 */
package com.lorlebex.antivirus.ui.card;

import android.util.Log;
import android.view.View;

class AppUninstallCardClickListener implements android.view.View.OnClickListener {
    final AppUninstallCardView cardView;

    AppUninstallCardClickListener(AppUninstallCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        Log.e("AV", " on click");
        cardView.dismiss();
    }
}
