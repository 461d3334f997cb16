/*
 * Dismisses the viruspedia card through its dismiss() when the card body is tapped.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class ViruspediaCardClickListener implements View.OnClickListener {
    final ViruspediaCard card;

    ViruspediaCardClickListener(ViruspediaCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        this.card.dismiss();
    }
}
