package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class ResetNextClickListener implements View.OnClickListener {
    final ResetPasswordFragment fragment;

    ResetNextClickListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(ResetPasswordFragment.activity,
                "/" + FragmentScreen.AppLockResetPasswordScreen.gaScreenName + "/Next");

        int choice = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 1);
        if (choice == 2) {
            String answer = AppDataHelper.getStringPref("pref_key_app_lock_reset_password_answer", "");
            String answerInput = fragment.answerInput.getText().toString();
            if (answerInput.equals(answer)) {
                fragment.openSetPinCodeScreen();
            } else {
                Toast.makeText(ResetPasswordFragment.activity,
                        ResetPasswordFragment.activity.getResources().getString(R.string.reset_password_auth_failed),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.openGoogleAccountScreen();
        }
    }
}
