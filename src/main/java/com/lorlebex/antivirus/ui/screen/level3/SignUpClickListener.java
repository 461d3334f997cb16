/*
 * Handles the sign-up button: it logs the click, then either submits an account sign-up task and
 * shows the progress dialog, or reveals the error view when the form is invalid.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.task.AccountTasks;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class SignUpClickListener implements View.OnClickListener {

    final SignUpFragment fragment;

    SignUpClickListener(SignUpFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            /** Google Analytics */
        String gaScreenName = "/" + FragFactory.AVFragment.SignUpScreen.gaScreenName + "/Sign Up" ;
        ((ActivityMain)fragment.activity).trackButtonClick(gaScreenName);
        if (fragment.isInputValid()) {
            AccountTasks.SignUpEvent signUpEvent = new AccountTasks.SignUpEvent("SignUpEvent");
            signUpEvent.setUsername(fragment.emailField.getText().toString());
            // The confirm field is sent as the password; isInputValid has already required it to
            // equal the password field.
            signUpEvent.setPassword(fragment.confirmField.getText().toString());
            AccountTasks.SignUpEventTask signUpTask = new AccountTasks.SignUpEventTask(signUpEvent);
            TaskExecutor.getInstance().submit(signUpTask);
            // The progress dialog stays up until the fragment receives a finished SignUpEvent.
            fragment.showProgress();
        } else {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
