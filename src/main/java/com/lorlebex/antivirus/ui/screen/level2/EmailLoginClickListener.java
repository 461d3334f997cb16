/*
 * Handles a tap on the email login button. It locks the login buttons, shows a loading dialog,
 * records the tap, then submits a LoginTask built from the typed email and password. The result
 * arrives later through LoginFragment.onEventMainThread, which closes the dialog and unlocks the
 * buttons.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.login.LoginTask;
import com.lorlebex.antivirus.task.login.LoginTaskParams;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class EmailLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    EmailLoginClickListener(LoginFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void onClick(final View clickedButton) {
        fragment.disableButtons();
        fragment.showProgressDialog();

        String screenName = "/" + AVFragment.LoginScreen.gaScreenName + "/Login";
        fragment.activity.trackButtonClick(screenName);

        LoginTaskParams params = new LoginTaskParams("LoginEvent");
        params.setUsername(fragment.emailField.getText().toString());
        params.setPassword(fragment.passwordField.getText().toString());
        params.setAccountType(AccountType.LORLEBEX);

        LoginTask loginTask = new LoginTask(params);
        TaskExecutor.getInstance().submit(loginTask);

        // Runs after the text was copied into params, so clearing the password here does not empty
        // the submitted request.
        fragment.clearFormFields();
    }

}
