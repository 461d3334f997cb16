/*
 * Starts a forgot-password request from the send button. It logs the click, puts the typed email
 * into a PasswordData, submits a ForgotPasswordTask to the shared TaskExecutor and shows the
 * progress dialog. The result comes back through ForgotPasswordFragment.onEventMainThread.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.password.ForgotPasswordTask;
import com.lorlebex.antivirus.task.password.PasswordData;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class SendClickListener implements View.OnClickListener {
    final ForgotPasswordFragment fragment;

    SendClickListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.ForgotPasswordScreen.gaScreenName + "/Send");

        PasswordData passwordData = new PasswordData("ForgotPasswordEvent");
        passwordData.setEmail(fragment.emailInput.getText().toString());
        ForgotPasswordTask task = new ForgotPasswordTask(passwordData);
        TaskExecutor.getInstance().submit(task);
        // Shown after submitting; it stays up until a successful result hides it.
        fragment.showProgress();
    }
}
