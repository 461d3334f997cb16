/*
 * Forwards a tap into the owning RateCardView's onAction, which passes it to the parent callback.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

class RateCardClickListener implements View.OnClickListener {

    final RateCardView owner;

    RateCardClickListener(RateCardView rcv) {
        owner = rcv;
    }

    @Override
    public void onClick(View view) {
        owner.onAction();
    }
}
