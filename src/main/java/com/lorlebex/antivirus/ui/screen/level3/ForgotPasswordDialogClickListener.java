/*
 * Handles the OK button of the forgot-password message dialog. It logs the click under the
 * screen's analytics path, closes the hosting activity when the fragment's emailSent flag is set,
 * and cancels the dialog in both cases.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Context;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ForgotPasswordDialogClickListener implements View.OnClickListener {

	final ThemedMessageDialog dialog;
	final ForgotPasswordFragment forgotFragment;
	
	ForgotPasswordDialogClickListener(ForgotPasswordFragment fragment, ThemedMessageDialog dialog) {
		this.forgotFragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		AntivirusUtils.logButtonClick((Context) this.forgotFragment.activity, '/' + FragmentScreen.ForgotPasswordScreen.gaScreenName + "/Dialog_Forgot_Password/OK");
		// When no email has been sent, the activity stays open and the user remains on the form to
		// try again.
		if (this.forgotFragment.emailSent) {
			this.forgotFragment.activity.finish();
		}

		this.dialog.cancel();
	}
}
