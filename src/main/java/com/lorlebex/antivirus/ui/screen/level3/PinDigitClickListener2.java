/*
 * Digit key handler for the PIN pad: appends the tapped button's text to the PIN and redraws the
 * dots, and the redraw checks the PIN once it reaches four digits.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

class PinDigitClickListener2 implements View.OnClickListener {

	final PinLockFragment pinFragment;
	
	PinDigitClickListener2(PinLockFragment fragment) {
		this.pinFragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// Taps after the fourth digit are ignored, which keeps updatePinDisplay within the four
		// dot views.
		if (this.pinFragment.enteredPin.length() < 4) {
			StringBuilder builder = (new StringBuilder()).append(this.pinFragment.enteredPin);
			CharSequence digit = ((TextView) view).getText();
			this.pinFragment.enteredPin = builder.append(String.valueOf(digit)).toString();
			Log.d("AV", "pinCode length = " + this.pinFragment.enteredPin.length());
			this.pinFragment.updatePinDisplay();
		}
	}
}
