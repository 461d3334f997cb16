/*
 * Forwards a click on the card's uninstall button to AppUninstallCardView.uninstallAll, which asks
 * the system to uninstall each untrusted, still-installed app in the card's list.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class AppUninstallAllClickListener implements android.view.View.OnClickListener {
    final AppUninstallCardView cardView;

    AppUninstallAllClickListener(AppUninstallCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.uninstallAll();
    }
}
