/*
 * Menu action that opens the notification settings screen in ActivityLevel2, passing its
 * AVFragment ordinal as the fragment-index extra.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

public class NotificationSettingAction extends MenuItem2 {

    public NotificationSettingAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {
        Intent intent = new Intent(context, ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.NotificationSettingScreen.ordinal());
        // CLEAR_TOP returns to an ActivityLevel2 already in the task instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
