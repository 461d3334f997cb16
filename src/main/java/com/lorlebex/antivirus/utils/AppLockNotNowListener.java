/*
 * Handles the not-now button of the app-lock permission dialog by logging the click and cancelling
 * the dialog.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class AppLockNotNowListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;


    AppLockNotNowListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Permission_Request/Not now");
        // Unlike dismiss(), cancel() also runs any cancel listener registered on the dialog.
        dialog.cancel();

    }
}
