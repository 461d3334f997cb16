/*
 * Closes the sign-up result dialog: it logs which dialog's OK was pressed, finishes the activity
 * if requested, then cancels the dialog.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class SignUpDialogListener implements View.OnClickListener{

    final SignUpFragment fragment;
    final String message;
    final boolean finishOnOk;
    final ThemedMessageDialog dialog;

    public SignUpDialogListener(SignUpFragment fragment, String message, boolean finishOnOk, ThemedMessageDialog dialog){
        this.fragment = fragment;
        this.message = message;
        this.finishOnOk = finishOnOk;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // message holds the dialog title, so a match with the sign_up string marks the success
        // dialog.
        if (v.getContext().getString(R.string.sign_up).equals(message)) {
            AntivirusUtils.logButtonClick(fragment.activity, "/" + FragFactory.AVFragment.SignUpScreen.gaScreenName + "/Dialog_Sign_Up_Success/OK");
        } else {
            AntivirusUtils.logButtonClick(fragment.activity, "/" + FragFactory.AVFragment.SignUpScreen.gaScreenName + "/Dialog_Sign_Up_Failed/OK");
        }
        // showResultDialog passes the sign-up success flag here, so only a success closes the
        // whole activity.
        if(finishOnOk){
            // finish activity
            fragment.activity.finish();
        }
        dialog.cancel();
    }
}
