/*
 * Handles a tap on the Facebook login button: disables the fragment's buttons, records the click
 * under the login screen's tracking path, then opens FacebookLoginActivity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class FacebookClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    FacebookClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.disableButtons();

        String escapedScreenPath = "/"+ FragmentScreen.LoginScreen.gaScreenName+"/FB";
        fragment.activity.trackButtonClick(escapedScreenPath);
        fragment.activity.startActivity(new Intent(fragment.getActivity(), FacebookLoginActivity.class));

        // The typed password is cleared after the Facebook activity is started.
        fragment.clearPassword();

    }
}
