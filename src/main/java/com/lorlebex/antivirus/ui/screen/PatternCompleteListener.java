package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.ui.common.OnPasswordCompleteListener;
import com.lorlebex.antivirus.utils.AppDataHelper;

class PatternCompleteListener implements OnPasswordCompleteListener {
    final AppLockPatternActivity activity;

    PatternCompleteListener(AppLockPatternActivity activity) {
        this.activity = activity;
    }

    public void onPasswordFinished(String pass) {
        // The entered pattern is compared with the stored code. An empty stored code matches only
        // an empty pattern.
        if (pass.equals(AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", ""))) {
            AppDataHelper.putStringPref("pref_key_app_lock_active_app", activity.lockedPackageName);
            // Appends the package with a ';' terminator, so "a;" plus "b" gives "a;b;". Duplicates
            // are not checked.
            AppDataHelper.putStringPref("pref_key_locked_apps", AppDataHelper.getStringPref("pref_key_locked_apps", "") + activity.lockedPackageName + ";");
            activity.finish();
        } else {
            // A wrong pattern clears the drawing and shows the status text. There is no attempt
            // limit here.
            activity.patternView.clearPattern();
            activity.hintView.setVisibility(View.VISIBLE);
        }
    }
}
