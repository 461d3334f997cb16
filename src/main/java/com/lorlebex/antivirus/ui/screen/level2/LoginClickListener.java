/*
 * Starts an email and password login for the LORLEBEX provider. On tap it records the click and
 * copies both fields into a LoginRequest tagged "LoginEvent". It then hands a LoginTask wrapping
 * that request to the shared TaskExecutor and clears the password.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.SocialProvider;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.login.LoginRequest;
import com.lorlebex.antivirus.task.login.LoginTask;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

/**
 * Disables the buttons and shows progress. LoginFragment.onEventMainThread undoes both when the
 * LORLEBEX LoginRequest completes.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.disableButtons();
        fragment.showProgress();

        String escapedScreenPath = "/"+ FragmentScreen.LoginScreen.gaScreenName+"/Login";
        fragment.activity.trackButtonClick(escapedScreenPath);
        LoginRequest loginRequest = new LoginRequest("LoginEvent");

        loginRequest.setUserName(fragment.emailField.getText().toString());
        // The password is read here, before clearPassword runs at the end; reversing that order
        // would send an empty password.
        loginRequest.setPassword(fragment.passwordField.getText().toString());
        loginRequest.setProvider(SocialProvider.LORLEBEX);

        LoginTask loginTask = new LoginTask(loginRequest);
        TaskExecutor.getInstance().submit(loginTask);
        fragment.clearPassword();
    }
}
