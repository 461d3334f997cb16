/*
 * Dialog button handler for closing the app-lock survey: logs the click and dismisses the dialog,
 * whichever button fired.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class SurveyCloseListener implements DialogInterface.OnClickListener {
    final Activity activity;


    SurveyCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // track
        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Survey/Close");
        dialog.dismiss();

    }
}
