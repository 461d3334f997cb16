/*
 * Handles the forget-password link on the pattern-verification screen. It logs the click, then
 * opens ActivityLevel3 on the reset-password screen with FLAG_ACTIVITY_CLEAR_TOP, so activities
 * above an existing ActivityLevel3 in the task are removed. It reads the host activity from the
 * fragment class's static field rather than the held fragment.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ForgetPasswordClickListener implements View.OnClickListener {

    final AppLockVerifyPatternFragment fragment;

    ForgetPasswordClickListener(AppLockVerifyPatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(AppLockVerifyPatternFragment.activity, "/" +
                FragFactory.AVFragment.AppLockVerifyPatternScreen.gaScreenName + "/Forget Password");

        Intent intent = new Intent(AppLockVerifyPatternFragment.activity, ActivityLevel3.class);
        int switchFragmentIndex = FragFactory.AVFragment.AppLockResetPasswordScreen.ordinal();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", switchFragmentIndex);
        AppLockVerifyPatternFragment.activity.startActivity(intent);

    }
}
