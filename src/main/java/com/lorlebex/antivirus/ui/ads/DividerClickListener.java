package com.lorlebex.antivirus.ui.ads;

import android.view.View;

/**
 * Dismisses its DividerCard on any click of the view it is attached to.
 */
class DividerClickListener implements View.OnClickListener {
    final DividerCard card;

    DividerClickListener(DividerCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.dismiss();
    }
}
