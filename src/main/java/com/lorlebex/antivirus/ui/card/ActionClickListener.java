/*
 * Click handler that dismisses the WebCheckerCard it was built for, whichever view was clicked.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final WebCheckerCard card;

    ActionClickListener(WebCheckerCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.dismiss();
    }
}
