/*
 * Opens the PIN reset screen from the PIN lock: it logs the click, then starts ActivityLevel3 with
 * the reset screen's FragmentScreen ordinal as the fragment index, reaching the host through
 * PinLockFragment's static activity field.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ForgotPinClickListener implements View.OnClickListener {

	final PinLockFragment pinFragment;
	
	ForgotPinClickListener(PinLockFragment fragment) {
		this.pinFragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		AntivirusUtils.logButtonClick(PinLockFragment.hostActivity, '/' + FragmentScreen.AppLockVerifyPinCodeScreen.gaScreenName + "/Forget Password");
		Intent intent = new Intent(PinLockFragment.hostActivity, ActivityLevel3.class);
		// The index is an enum ordinal, so reordering the FragmentScreen constants changes which
		// screen this opens.
		intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockResetPasswordScreen.ordinal());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PinLockFragment.hostActivity.startActivity(intent);
	}
}
