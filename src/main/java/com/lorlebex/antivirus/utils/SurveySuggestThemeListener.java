/*
 * Handles the suggest-theme button of the app-lock survey: logs the click, dismisses the dialog,
 * then opens a feedback email built from string resources.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;

final class SurveySuggestThemeListener implements DialogInterface.OnClickListener {
    final Activity activity;


    SurveySuggestThemeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // track
        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Survey/Suggest another theme");

        dialog.dismiss();
        // The email goes to AppConstants.feedbackEmail; its title and content are passed as
        // resource ids.
        AntivirusUtils.sendFeedbackEmail(activity, R.string.dialog_feedback_title, R.string.dialog_feedback_content, AppConstants.feedbackEmail);
    }
}
