/*
 * Survey screen that reads the COLLECTOR_HASH extra and prepares two long toasts, one on the
 * application context and one on this activity, without showing them here. If it is destroyed
 * before the SURVEY_MONKEY_TAKEN preference is set, it reports a Quit through the static
 * surveyActivity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class SurveyMonkeyActivity extends FragmentActivity {
    private static Activity surveyActivity;
    private String collectorHash;
    private Toast activityToast;
    private Toast appToast;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        collectorHash = getIntent().getStringExtra("COLLECTOR_HASH");

        // Logged only on a fresh start, not on recreation from saved state.
        if (savedInstanceState == null) {
            Log.d("TL", "Start Survey Monkey");
        }

        appToast = Toast.makeText(getApplicationContext(), getString(R.string.survey_completed), Toast.LENGTH_LONG);
        activityToast = Toast.makeText(this, getString(R.string.survey_thanks), Toast.LENGTH_LONG);

    }

    @Override
    protected void onDestroy() {
        // When the Quit is tracked, surveyActivity is cast to ActivityMain, so it must hold one.
        if (!AppDataHelper.getBooleanPref("SURVEY_MONKEY_TAKEN", false)){
            // The main activity reference may never have been set
            if (surveyActivity != null) {
                ((ActivityMain)surveyActivity).trackSurveyClick("Quit");
            }
        }
        super.onDestroy();
    }
}
