/*
 * Handles the ignore button on an application risk card: it logs "/<scan result screen>/<risk
 * label>/Ignore" and then calls the card's ignore().
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class IgnoreClickListener2 implements View.OnClickListener {
    final AppRiskCard card;

    IgnoreClickListener2(AppRiskCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // The card's context must be an ActivityMain, or this cast throws ClassCastException.
        ActivityMain screen = ((ActivityMain) this.card.context);
        final String path = "/" + AVFragment.ScanResultScreen.gaScreenName
                + "/" + this.card.getRiskLabel() + "/Ignore";
        screen.trackButtonClick(path);
        this.card.ignore();
    }
}
