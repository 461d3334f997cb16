/*
 * Leaves pattern setup for PIN setup. It logs the hint text's label, starts ActivityLevel3 at the
 * PIN-code screen with CLEAR_TOP, then finishes the current activity. Each step uses the static
 * SetPatternFragment.currentActivity, which must be set before any tap.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class PinSetupClickListener implements View.OnClickListener {

    final SetPatternFragment parent;  // innerclass

    PinSetupClickListener(SetPatternFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // getText is checked first because calling toString on a null result would throw.
        if (parent.hintText.getText() != null)
            AntivirusUtils.logButtonClick(SetPatternFragment.currentActivity, "/" + FragmentScreen.AppLockSetPattern.gaScreenName + "/" + parent.hintText.getText().toString());
        Intent intent = new Intent(SetPatternFragment.currentActivity, ActivityLevel3.class);
        int ordinal = FragmentScreen.AppLockSetPinCode.ordinal();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", ordinal);
        if (null != intent) {
            SetPatternFragment.currentActivity.startActivity(intent);
            SetPatternFragment.currentActivity.finish();
        }
    }

}
