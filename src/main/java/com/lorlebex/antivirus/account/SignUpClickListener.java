package com.lorlebex.antivirus.account;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

/**
 * Opens the sign-up screen.
 */
class SignUpClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignUpClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackEvent("/SignInActivity/SignUpButton");
        Intent intent = new Intent(activity, ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", AVFragment.SignUpScreen.ordinal());
        activity.startActivity(intent);
    }
}
