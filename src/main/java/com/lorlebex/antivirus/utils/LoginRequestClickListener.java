package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

final class LoginRequestClickListener implements View.OnClickListener {
    final Activity activity;
    final ThemedMessageDialog dialog;
    LoginRequestClickListener(final Activity activity, final ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(activity, "/Dialog_Login_Request/OK");
        // Cancels before switching screens; the cast below requires activity to be an
        // ActivityMain, otherwise it throws ClassCastException.
        dialog.cancel();
        ((ActivityMain) activity).showScreen(FragmentScreen.LoginScreen);
    }
}
