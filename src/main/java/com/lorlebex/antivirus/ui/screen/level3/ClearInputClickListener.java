/*
 * Restarts entry on the pattern-setup screen: returns to step 0, empties both stored codes, hides
 * the error, clears the drawn pattern and redraws the dots.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

    final AppLockSetPatternFragment fragment;

    ClearInputClickListener(AppLockSetPatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.step = 0;
        fragment.patternCode = "";
        fragment.pinCode = "";
        fragment.errorText.setVisibility(View.INVISIBLE);
        fragment.patternView.clearPattern();
        fragment.refreshPinDots();
    }
}
