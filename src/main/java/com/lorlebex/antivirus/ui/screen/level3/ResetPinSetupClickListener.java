/*
 * Handles the reset link shown in step 1 of PIN setup: discards both entries, hides the error and
 * returns to step 0 so the first PIN is typed again.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class ResetPinSetupClickListener implements View.OnClickListener {

    final AppLockSetPinFragment fragment;

    ResetPinSetupClickListener(AppLockSetPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.step = 0;
        fragment.pinCode = "";
        fragment.repeatedPinCode = "";
        fragment.errorText.setVisibility(View.INVISIBLE);
        fragment.refreshPinDots();
    }
}
