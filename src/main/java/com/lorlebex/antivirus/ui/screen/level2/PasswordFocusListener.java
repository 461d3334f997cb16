/*
 * Clears the password and hides the login error whenever the password field gains focus, through
 * LoginFragment.clearFormFields.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

        final LoginFragment fragment;

        PasswordFocusListener(LoginFragment authFragment) {
            fragment = authFragment;
        }

        @Override
        public void onFocusChange(View field, boolean hasFocus) {
            if (hasFocus) {
                fragment.clearFormFields();
            }
        }

}
