/*
 * Backspace for the PIN pad: removes the last entered digit, so "123" becomes "12", and redraws
 * the dots; an empty PIN stays empty.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class PinDeleteClickListener implements View.OnClickListener {

	final PinLockFragment pinFragment;
	
	PinDeleteClickListener(PinLockFragment fragment) {
		this.pinFragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		if (this.pinFragment.enteredPin.length() > 0) {
			this.pinFragment.enteredPin = this.pinFragment.enteredPin.substring(0, this.pinFragment.enteredPin.length() - 1);
		}

		// The redraw also hides any wrong-PIN message, because the new length is below four.
		this.pinFragment.updatePinDisplay();
	}
}
