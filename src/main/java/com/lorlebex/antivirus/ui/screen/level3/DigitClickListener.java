/*
 * Appends a pressed keypad digit to the PIN being entered and redraws the display, up to four
 * digits.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

class DigitClickListener implements View.OnClickListener {
    final PinCodeFragment fragment;

    DigitClickListener(PinCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.enteredPin.length() < 4) {
            // The digit is taken from the button's own label, so each keypad button's text must be
            // the single digit it stands for; for example, "12" plus a press on 3 becomes "123".
            fragment.enteredPin = fragment.enteredPin + ((TextView) v).getText().toString();
            Log.d("AV", "pinCode length = " + fragment.enteredPin.length());
            fragment.updatePinDisplay();
        }
    }
}
