/*
 * Checks a drawn unlock pattern against the stored one and, on a match, acts according to the
 * fragment's mode. Mode 1 opens the app lock main screen and mode 2 the app lock settings, both in
 * ActivityLevel2. Mode 3 updates the stored record of the app named by unlockPackageName and moves
 * the task to the back, and mode 4 clears app data. Every match then finishes the activity,
 * whatever the mode; a mismatch clears the pattern and shows the error text.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.OnPasswordInputListener;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class PatternVerifyListener implements OnPasswordInputListener {

    final AppLockVerifyPatternFragment lockFragment;

    PatternVerifyListener(AppLockVerifyPatternFragment fragment) {
        super();
        this.lockFragment = fragment;
    }

    @Override
    public void onPasswordChanged(String code) {
        if (code.equals(AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", ""))) {
            if (this.lockFragment.mode == 1) {
                Intent intent = new Intent(AppLockVerifyPatternFragment.activity, ActivityLevel2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The screen is passed as an enum ordinal, and CLEAR_TOP reuses an existing
                // ActivityLevel2 in the task by clearing the activities above it.
                intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockMainScreen.ordinal());
                if (intent != null) {
                    AppLockVerifyPatternFragment.activity.startActivity(intent);
                }
            } else if (this.lockFragment.mode == 3) {
                NewAppInfo appInfo;
                // appInfo is looked up only after the name passes the null, empty and literal
                // "null" checks; an unknown package yields null and skips the update, including
                // the move to the back.
                if (this.lockFragment.unlockPackageName != null && !this.lockFragment.unlockPackageName.isEmpty() && !this.lockFragment.unlockPackageName.equals("null") && (appInfo = AntivirusApp.getDataManager().getAppInfo(this.lockFragment.unlockPackageName)) != null) {
                    appInfo.setSystem(false);
                    AntivirusApp.getDataManager().updateAppInfo(appInfo);
                    AppLockVerifyPatternFragment.activity.moveTaskToBack(true);
                }
            } else if (this.lockFragment.mode == 2) {
                Intent intent = new Intent(AppLockVerifyPatternFragment.activity, ActivityLevel2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockSettingsScreen.ordinal());
                if (intent != null) {
                    AppLockVerifyPatternFragment.activity.startActivity(intent);
                }
            } else if (this.lockFragment.mode == 4) {
                AntivirusUtils.clearAppData();
            }

            // Reached on every match, including modes other than 1 to 4, which do nothing else.
            AppLockVerifyPatternFragment.activity.finish();
        } else {
            // After a wrong pattern the user has to draw it again from scratch.
            this.lockFragment.patternView.clearPattern();
            this.lockFragment.errorText.setVisibility(View.VISIBLE);
        }
    }
}
