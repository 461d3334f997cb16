package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Forget-password link on the pattern lock. It opens the reset-password screen inside
 * ActivityLevel2 by fragment index.
 */
class ForgetPasswordClickListener implements View.OnClickListener {
    final AppLockPatternActivity activity;

    ForgetPasswordClickListener(AppLockPatternActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.trackMenuClick("/AppLockPatternActivity/Forget Password");
        Intent intent = new Intent(activity.context, ActivityLevel2.class);
        // The ordinal is the index. FragmentFactory.createFragment resolves it with
        // values()[index], so reordering FragmentScreen changes which screen opens.
        int frag = FragmentScreen.AppLockResetPasswordScreen.ordinal();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", frag);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
