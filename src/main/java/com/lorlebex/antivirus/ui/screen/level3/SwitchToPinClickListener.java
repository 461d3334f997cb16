/*
 * Handles a click on the pattern-setup screen that moves to PIN setup. It logs the click with the
 * title text, opens ActivityLevel3 on the set-PIN screen with FLAG_ACTIVITY_CLEAR_TOP, and
 * finishes the current activity. It reaches the activity through AppLockSetPatternFragment's
 * static field rather than the held fragment.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class SwitchToPinClickListener implements View.OnClickListener {

    final AppLockSetPatternFragment fragment;

    SwitchToPinClickListener(AppLockSetPatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.titleText.getText() != null) {
            AntivirusUtils.logButtonClick(AppLockSetPatternFragment.activity, "/" +
                    FragFactory.AVFragment.AppLockSetPattern.gaScreenName +
                    "/" + fragment.titleText.getText().toString());
        }

        Intent intent = new Intent(AppLockSetPatternFragment.activity, ActivityLevel3.class);
        int newFragmentIndex = FragFactory.AVFragment.AppLockSetPinCode.ordinal();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", newFragmentIndex);
        if (intent != null) {
            AppLockSetPatternFragment.activity.startActivity(intent);
            AppLockSetPatternFragment.activity.finish();
        }
    }
}
