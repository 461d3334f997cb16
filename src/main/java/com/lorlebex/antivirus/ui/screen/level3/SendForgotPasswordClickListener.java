/*
 * Starts a forgot-password request when Send is tapped. It logs the click, wraps the typed email
 * in a PasswordData tagged "ForgotPasswordEvent", submits a ForgotPasswordTask to the shared
 * TaskExecutor instance, and shows the fragment's progress indicator.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.password.PasswordData;
import com.lorlebex.antivirus.task.password.ForgotPasswordTask;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class SendForgotPasswordClickListener implements View.OnClickListener {

	final ForgotPasswordFragment forgotFragment;
	
	SendForgotPasswordClickListener(ForgotPasswordFragment fragment) {
		this.forgotFragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		((ActivityMain) this.forgotFragment.hostActivity).trackButtonClick('/' + FragmentScreen.ForgotPasswordScreen.gaScreenName + "/Send");
		PasswordData info = new PasswordData("ForgotPasswordEvent");
		// The email is read exactly as typed; no checks are made on it here.
		info.setEmail(this.forgotFragment.emailEdit.getText().toString());
		ForgotPasswordTask task = new ForgotPasswordTask(info);
		TaskExecutor.getInstance().submit(task);
		this.forgotFragment.showProgress();
	}
}
