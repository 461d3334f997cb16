package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class VipCancelClickListener implements View.OnClickListener {
    final VIPMessageActivity activity;
    final ThemedMessageDialog dialog;

    VipCancelClickListener(VIPMessageActivity activity, ThemedMessageDialog messageDialog) {
        this.activity = activity;
        this.dialog = messageDialog;
    }

    /**
     * Cancel button of the VIP message dialog. It cancels the dialog, logs, then finishes the
     * activity.
     */
    public void onClick(View v) {
        dialog.cancel();
        AntivirusUtils.logButtonClick(activity, "/Dialog_VIP_Message/Cancel");
        activity.finish();
    }
}
