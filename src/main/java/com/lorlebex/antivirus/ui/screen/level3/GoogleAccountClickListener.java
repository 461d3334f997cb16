package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class GoogleAccountClickListener implements View.OnClickListener {
    final ResetPasswordFragment fragment;

    GoogleAccountClickListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(ResetPasswordFragment.activity,
                "/" + FragmentScreen.AppLockResetPasswordScreen.gaScreenName + "/Google Account");
        fragment.openGoogleAccountScreen();
    }
}
