/*
 * Checks a drawn pattern against the saved app-lock pattern. On a match it performs the action
 * chosen by the verify fragment's extra value, then finishes its activity. Extra 1 and 2 open
 * ActivityLevel2 on the app-lock main or settings screen, 3 unchecks the stored entry for the
 * named package and sends the task to the back, and 4 clears app data. A wrong pattern clears the
 * drawing and shows the error text, leaving the screen open for another try.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.StringResultListener;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class PatternLockCallback implements StringResultListener {
    final AppLockVerifyPatternFragment fragment;
    PatternLockCallback(AppLockVerifyPatternFragment fragment) {this.fragment = fragment;}
    @Override
    public void onStringResult(String result) {
        String patternFromPre = AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", "");
        if (result.equals(patternFromPre)) {
            //right pattern

            if (fragment.extra == 1) {
                Intent intent = new Intent(AppLockVerifyPatternFragment.activity, ActivityLevel2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockMainScreen.ordinal());
                if (intent != null) {
                    AppLockVerifyPatternFragment.activity.startActivity(intent);
                }
            } else if (fragment.extra == 3) {
                // The literal "null" is rejected along with null and empty before the package is
                // looked up.
                if (fragment.unlockPackageName != null && !fragment.unlockPackageName.isEmpty() && !fragment.unlockPackageName.equals("null")) {
                    NewAppInfo item = AntivirusApp.getDataStore().getAppInfo(fragment.unlockPackageName);
                    if (item != null) {
                        item.setChecked(false);
                        AntivirusApp.getDataStore().updateAppInfo(item);
                        // Only reached when the package's entry exists; otherwise the activity
                        // still finishes below.
                        AppLockVerifyPatternFragment.activity.moveTaskToBack(true);
                    }
                }
            } else if (fragment.extra == 2) {
                Intent intent = new Intent(AppLockVerifyPatternFragment.activity, ActivityLevel2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockSettingsScreen.ordinal());
                if (intent != null) {
                    AppLockVerifyPatternFragment.activity.startActivity(intent);
                }
            }

            else if (fragment.extra == 4) {
                AntivirusUtils.clearAppData();
            }
            // Runs after every branch, including an extra value that matches none of them, so any
            // correct pattern closes the verify screen.
            AppLockVerifyPatternFragment.activity.finish();
        } else {
            fragment.patternView.clearPattern();
            fragment.errorText.setVisibility(View.VISIBLE);
        }
    }
}
