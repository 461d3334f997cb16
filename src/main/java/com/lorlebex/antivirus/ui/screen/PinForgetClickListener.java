package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

class PinForgetClickListener implements View.OnClickListener {
    final AppLockPinActivity activity;

    PinForgetClickListener(AppLockPinActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires activity.context to be an ActivityAnalytics. Any other context throws ClassCastException
     * before navigation starts.
     */
    public void onClick(View v) {
        ((ActivityAnalytics) activity.context).trackMenuClick("/AppLockPinActivity/Forget Password");
        Intent intent = new Intent(activity.context, ActivityLevel2.class);
        // The ordinal is resolved with FragmentScreen.values()[index], so reordering the enum
        // changes which screen opens.
        int frag = FragmentScreen.AppLockResetPasswordScreen.ordinal();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", frag);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
