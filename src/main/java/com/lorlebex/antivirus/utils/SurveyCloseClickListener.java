package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Handles the survey's close button; it only logs the click and dismisses.
 */
final class SurveyCloseClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    SurveyCloseClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Survey/Close");
        dialog.dismiss();
    }
}
