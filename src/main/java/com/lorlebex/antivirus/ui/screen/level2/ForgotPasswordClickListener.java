/*
 * Records the tap, then opens ActivityLevel3 on the forgot-password screen with a slide animation,
 * and finally clears the password and hides the error.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    ForgotPasswordClickListener(LoginFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void onClick(View clickedButton) {
        String screenName = "/" + AVFragment.LoginScreen.gaScreenName + "/Forget PSD";
        fragment.activity.trackButtonClick(screenName);

        Intent intent = new Intent(fragment.activity, ActivityLevel3.class);
        // The screen is passed as the AVFragment ordinal, an int that depends on the order in
        // which the enum constants are declared.
        intent.putExtra("pref_key_current_fragment_index", AVFragment.ForgotPasswordScreen.ordinal());

        fragment.startActivity(intent);
        // This must come right after startActivity, so that the given animations apply to this
        // transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.push_out_from_center_horizontal);

        fragment.clearFormFields();

    }

}
