/*
 * Forwards a click on an UninstallCard's action button to uninstallAll, which starts an uninstall
 * request for each listed app.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

class UninstallAllListener implements View.OnClickListener {
    final UninstallCard card;

    UninstallAllListener(UninstallCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.uninstallAll();
    }
}
