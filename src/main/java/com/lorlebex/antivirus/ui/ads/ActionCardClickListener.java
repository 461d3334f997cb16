/*
 * Forwards any tap on the view it is attached to into the owning ActionCardView's onAction.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

class ActionCardClickListener implements View.OnClickListener {

    final ActionCardView owner;

    ActionCardClickListener(ActionCardView acv) {
        owner = acv;
    }

    @Override
    public void onClick(View view) {
        owner.onAction();
    }
}
