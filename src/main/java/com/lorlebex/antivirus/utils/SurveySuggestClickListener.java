package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;

/**
 * Handles the survey's suggest button: logs the click, closes the dialog, then sends a formatted
 * email to AppConfig.feedbackEmail.
 */
final class SurveySuggestClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    SurveySuggestClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Survey/Suggest another theme");
        dialog.dismiss();
        AntivirusUtils.sendEmailWithFormat(activity, R.string.applock_survey_suggest_format_header, R.string.applock_survey_suggest_format, AppConfig.feedbackEmail);
    }
}
