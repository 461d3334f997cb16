/*
 * Removes the last entered PIN digit and redraws the PIN display.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PinCodeFragment fragment;

    DeleteClickListener(PinCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An empty PIN is left as is, but the redraw still runs, which resets the dots and hides
        // the error text.
        if (fragment.enteredPin.length() > 0) {
            fragment.enteredPin = fragment.enteredPin.substring(0, fragment.enteredPin.length() - 1);
        }
        fragment.updatePinDisplay();
    }
}
