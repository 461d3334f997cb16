/*
 * Menu action that routes into app lock. It opens the first-time setup screen unless a PIN or
 * pattern and a reset method are stored; otherwise it opens the verify screen for the PIN or for
 * the pattern.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AppLockAction extends MenuItem2 {

    public AppLockAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {

        // An empty stored string, which is also the default when the preference is absent, counts
        // as no code set. A reset method of 0 counts as none chosen.
        boolean isPinCodeSet = !AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "").isEmpty();
        boolean isPatternCodeSet = !AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", "").isEmpty();
        boolean isResetWordSet = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 0) != 0;

        // Setup is shown when no code is stored or no reset method is chosen. For example, a saved
        // PIN with reset method 0 still lands on setup.
        if ((!isPinCodeSet && !isPatternCodeSet) || !isResetWordSet) {
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockFirstTimeScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

        } else if (isPinCodeSet) {
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockVerifyPinCodeScreen.ordinal());
            // Both verify screens receive extra 1, while the setup screen receives no extra.
            intent.putExtra("extra", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockVerifyPatternScreen.ordinal());
            intent.putExtra("extra", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
