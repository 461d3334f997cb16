package com.lorlebex.antivirus;

import android.view.View;

import com.lorlebex.antivirus.account.UserAccount;

/** The submit button opens the check popup. */
class SubmitClickListener implements View.OnClickListener {
    final ApkManagerActivity activity;
    final UserAccount account;

    SubmitClickListener(ApkManagerActivity activity, UserAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        activity.showCheckDialog();
    }
}
