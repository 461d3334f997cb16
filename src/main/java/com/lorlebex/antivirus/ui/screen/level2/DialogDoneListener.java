/*
 * Logs the click on the lock-success dialog's done button, then dismisses that dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Holds the activity for logging and the dialog to close.
 */
final class DialogDoneListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    DialogDoneListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Successful/Done");
        dialog.dismiss();
    }
}
