/*
 * Handles OK on the login-request dialog: logs the click, cancels the dialog, and switches the
 * main screen to the login fragment.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

/**
 * Listener of "OK" button clicked at
 * "Login Request"
 * popup.
 */
final class LoginRequestOkListener implements View.OnClickListener {
    /**
     * Must be an ActivityMain; the click handler casts it, and any other activity throws
     * ClassCastException.
     */
    final Activity activity;
    final ThemedMessageDialog dialog;


    LoginRequestOkListener(Activity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/Dialog_Login_Request/OK");
        dialog.cancel();
        ((ActivityMain) activity).showFragment(AVFragment.LoginScreen);

    }
}
