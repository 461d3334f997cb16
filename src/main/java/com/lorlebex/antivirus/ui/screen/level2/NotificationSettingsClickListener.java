/*
 * Handles a click on the settings screen's notification image button, doing the same as the
 * notification text row: it logs the click and opens the notification settings screen in
 * ActivityLevel3.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class NotificationSettingsClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    NotificationSettingsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.trackButtonClick("FragmentSetting/NotificationButton");
        Intent intent = new Intent(fragment.getActivity(), ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.NotificationSettingScreen.ordinal());
        fragment.startActivity(intent);
        // Must follow startActivity directly for the slide-in and slide-out animations to replace
        // the default transition.
        fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
