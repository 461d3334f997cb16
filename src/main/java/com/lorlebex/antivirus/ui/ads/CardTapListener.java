/*
 * Forwards a tap on an UninstallCard's root view to its handleTap, logging each click under the AV
 * tag.
 */
package com.lorlebex.antivirus.ui.ads;

import android.util.Log;
import android.view.View;

class CardTapListener implements View.OnClickListener {
    final UninstallCard card;

    CardTapListener(UninstallCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Log.e("AV", " on click");
        card.handleTap();
    }
}
