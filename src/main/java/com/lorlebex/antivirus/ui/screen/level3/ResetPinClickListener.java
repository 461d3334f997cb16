/*
 * Restarts pattern setup at step 0. Both stored patterns are emptied, the subtitle is hidden and
 * the drawn pattern is cleared before updateTexts refreshes the labels.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class ResetPinClickListener implements View.OnClickListener {

    final SetPatternFragment parent;  // innerclass

    ResetPinClickListener(SetPatternFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.step = 0;
        parent.firstPattern = "";
        parent.confirmedPattern = "";
        parent.subtitleText.setVisibility(View.INVISIBLE);
        parent.patternView.clearPattern();
        parent.updateTexts();
    }

}
