/*
 * Handles the OK button of the sign-up result dialog. It logs a click path that names success or
 * failure, finishes the hosting activity when asked to, and then cancels the dialog. The dialog
 * title passed in decides which path is logged, and the flag decides whether the activity closes.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ResultDialogClickListener implements View.OnClickListener {
    final SignUpFragment fragment;
    final String title;
    final boolean finishActivity;
    final ThemedMessageDialog dialog;

    ResultDialogClickListener(SignUpFragment fragment, String title, boolean finishActivity, ThemedMessageDialog dialog) {
        this.fragment = fragment;
        this.title = title;
        this.finishActivity = finishActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Success is chosen by comparing the title with the localized success-title string, so any
        // other title, including null, logs the failed path.
        if (v.getContext().getString(R.string.dialog_signup_successed_title).equals(title)) {
            AntivirusUtils.logButtonClick(fragment.activity, "/" + FragmentScreen.SignUpScreen.gaScreenName + "/Dialog_Sign_Up_Success/OK");
        } else {
            AntivirusUtils.logButtonClick(fragment.activity, "/" + FragmentScreen.SignUpScreen.gaScreenName + "/Dialog_Sign_Up_Failed/OK");
        }

        if (finishActivity) {
            fragment.activity.finish();
        }
        dialog.cancel();
    }
}
