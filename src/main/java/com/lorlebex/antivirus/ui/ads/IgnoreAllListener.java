/*
 * Forwards a click on an UninstallCard's skip button to ignoreAll, which marks every listed app
 * trusted.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

class IgnoreAllListener implements View.OnClickListener {
    final UninstallCard card;

    IgnoreAllListener(UninstallCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.ignoreAll();
    }
}
