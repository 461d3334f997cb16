package com.lorlebex.antivirus.account;

import android.view.View;

/**
 * Signs in with the e-mail and password typed on the screen.
 */
class SignInClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackEvent("/SignInActivity/SignInButton");
        String email = activity.emailEdit.getText().toString().trim();
        String password = activity.passwordEdit.getText().toString();
        activity.startAccountSignIn(new AccountData(email, password), email, "lorlebex");
    }
}
