/*
 * Clears the password field and hides the login error whenever the email field gains focus,
 * through LoginFragment.clearFormFields.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class EmailFocusListener implements View.OnFocusChangeListener {

    final LoginFragment fragment;

    EmailFocusListener(LoginFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void onFocusChange(View field, boolean hasFocus) {
        if (hasFocus) {
            fragment.clearFormFields();
        }
    }

}
