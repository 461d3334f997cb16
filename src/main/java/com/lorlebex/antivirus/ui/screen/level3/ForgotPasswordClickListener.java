/*
 * Opens the app-lock reset-password screen from the PIN screen's forgot-password link, logging the
 * click first.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ForgotPasswordClickListener implements View.OnClickListener {
    final PinCodeFragment fragment;
    ForgotPasswordClickListener(PinCodeFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        // This uses PinCodeFragment's static host activity, so it only works while that fragment's
        // view exists and the field is set.
        AntivirusUtils.logButtonClick(PinCodeFragment.hostActivity, "/" + FragFactory.AVFragment.AppLockVerifyPinCodeScreen.gaScreenName + "/Forget Password");
        Intent intent = new Intent(PinCodeFragment.hostActivity, ActivityLevel3.class);
        // ActivityLevel3 picks its screen from this extra, the enum position of the reset-password
        // screen; CLEAR_TOP closes any activities above an ActivityLevel3 already in the task.
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockResetPasswordScreen.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PinCodeFragment.hostActivity.startActivity(intent);
    }
}
