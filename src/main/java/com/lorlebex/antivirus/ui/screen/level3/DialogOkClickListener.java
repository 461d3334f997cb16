/*
 * Handles OK in the forgot-password result dialog: it logs the click, leaves the screen when the
 * email was sent, and closes the dialog in either case.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class DialogOkClickListener implements View.OnClickListener {
    final ForgotPasswordFragment fragment;
    final ThemedMessageDialog dialog;
    DialogOkClickListener(ForgotPasswordFragment fragment, ThemedMessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(fragment.activity, "/" + FragFactory.AVFragment.ForgotPasswordScreen.gaScreenName + "/Dialog_Forgot_Password/OK");
        // emailSent is set from the task result before the dialog is shown; when it is false the
        // activity stays open and the form can be sent again.
        if (fragment.emailSent) {
            fragment.activity.finish();
        }
        dialog.cancel();
    }
}
