/*
 * Restarts PIN setup from the first entry with step 0, both strings empty and the error hidden.
 * refreshDots then turns all four dots off and restores the step-0 texts.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class ResetPinEntryClickListener implements View.OnClickListener {

    final AppLockSetPinCodeFragment parent;  // innerclass

    ResetPinEntryClickListener(AppLockSetPinCodeFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.step = 0;
        parent.pinCode = "";
        parent.repeatPinCode = "";
        parent.errorText.setVisibility(View.INVISIBLE);
        parent.refreshDots();
    }

}
