/*
 * Handles the step-0 link on the set-PIN screen that moves to pattern setup. It logs the click
 * with the link's current text, opens ActivityLevel3 on the set-pattern screen with
 * FLAG_ACTIVITY_CLEAR_TOP, and finishes the current activity. Any digits already typed are
 * dropped, since nothing is saved before leaving.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class SwitchToPatternClickListener implements View.OnClickListener {

    final AppLockSetPinFragment fragment;

    SwitchToPatternClickListener(AppLockSetPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.switchModeText.getText() != null) {
            AntivirusUtils.logButtonClick(AppLockSetPinFragment.activity, "/" +
                    FragFactory.AVFragment.AppLockSetPinCode.gaScreenName +
                    "/" + fragment.switchModeText.getText().toString());
        }

        Intent intent = new Intent(AppLockSetPinFragment.activity, ActivityLevel3.class);
        int newFragmentIndex = FragFactory.AVFragment.AppLockSetPattern.ordinal();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", newFragmentIndex);
        if (intent != null) {
            AppLockSetPinFragment.activity.startActivity(intent);
            AppLockSetPinFragment.activity.finish();
        }

    }
}
