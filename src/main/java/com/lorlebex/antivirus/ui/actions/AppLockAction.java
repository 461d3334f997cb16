/*
 * Menu entry that sends the user into the app lock flow, choosing the screen from three stored
 * preferences. When a PIN or a pattern is stored and a reset method is chosen, it opens the
 * matching verify screen with extra 1. Otherwise it opens the first-time setup screen.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AppLockAction extends MenuItem2 {


    public AppLockAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {

        // An empty string, which is also the default when the preference is missing, counts as no
        // PIN, and the pattern check below follows the same rule.
        boolean pinSet = !AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "").isEmpty();
        boolean patternSet = !AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", "").isEmpty();
        // A reset method of 0, which is also the default, counts as not set.
        boolean resetSet = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 0) != 0;

        if ((pinSet || patternSet) && resetSet) {
            // The PIN takes priority, so when both a PIN and a pattern are stored only the PIN
            // screen opens.
            if (pinSet) {
                Intent confirmPin = new Intent(context, ActivityLevel2.class);
                confirmPin.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockVerifyPinCodeScreen.ordinal());
                confirmPin.putExtra("extra", 1);
                confirmPin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(confirmPin);
            } else {
                Intent confirmPattern = new Intent(context, ActivityLevel2.class);
                confirmPattern.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockVerifyPatternScreen.ordinal());
                confirmPattern.putExtra("extra", 1);
                confirmPattern.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(confirmPattern);
            }
        } else {
            // Reached when no code is stored, or when a code is stored but no reset method is,
            // e.g. PIN "1234" with reset method 0.
            Intent firstTimeIntent = new Intent(context, ActivityLevel2.class);
            firstTimeIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockFirstTimeScreen.ordinal());
            firstTimeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(firstTimeIntent);
        }
    }
}
