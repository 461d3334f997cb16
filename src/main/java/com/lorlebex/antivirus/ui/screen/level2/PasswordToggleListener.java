/*
 * Matches the password display to the checkbox. When it is checked, the transformation is removed
 * so the text shows plainly. Otherwise a new PasswordTransformationMethod masks it again.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener{

        final LoginFragment fragment;

        PasswordToggleListener(LoginFragment authFragment) {
            fragment = authFragment;
        }

        @Override
        public void onClick(View clickedCheckbox) {
            if (fragment.showPasswordCheck.isChecked()) {fragment.passwordField.setTransformationMethod(null);}
            else {fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());}
        }

}
