package com.lorlebex.antivirus.tutorial;

import android.view.View;
import android.widget.EditText;

import com.lorlebex.antivirus.data.AccountInfo.AccountType;

/**
 * Signs in with the typed e-mail and the password of the given field.
 */
class EmailLoginClickListener implements View.OnClickListener {
    final LoginEnableActivity activity;
    final EditText passwordField;

    EmailLoginClickListener(LoginEnableActivity activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        String email = activity.emailInput.getText().toString().trim();
        LoginEnableActivity.startLogin(activity, AccountType.LORLEBEX, email, passwordField.getText().toString());
    }
}
