/*
 * Handles the Facebook login button by locking the login buttons, recording the tap, opening
 * FacebookLoginActivity and clearing the password field.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class FacebookLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void onClick(View clickedButton) {
        // The buttons become clickable again in LoginFragment.onResume when the user comes back to
        // this screen.
        fragment.disableButtons();

        String screenName = "/" + AVFragment.LoginScreen.gaScreenName + "/FB";
        fragment.activity.trackButtonClick(screenName);

        fragment.activity.startActivity(new Intent(fragment.getActivity(), FacebookLoginActivity.class));
        fragment.clearFormFields();

    }


}
