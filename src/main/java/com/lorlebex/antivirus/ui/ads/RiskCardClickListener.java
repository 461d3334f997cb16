/*
 * Forwards any tap on the risk card into the owning RiskCardView's onAction.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

class RiskCardClickListener implements View.OnClickListener {

    final RiskCardView owner;

    RiskCardClickListener(RiskCardView rcv) {
        owner = rcv;
    }

    @Override
    public void onClick(View view) {
        owner.onAction();
    }
}
