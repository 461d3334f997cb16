/*
 * Handles a click on the notification settings text row. It logs the click, then opens
 * ActivityLevel3 on the notification settings screen with a right-to-left slide.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class NotificationRowClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    NotificationRowClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.trackButtonClick("FragmentSetting/NotificationButton");
        Intent intent = new Intent(fragment.getActivity(), ActivityLevel3.class);
        // The extra is the ordinal of NotificationSettingScreen, so its value follows the
        // declaration order of FragmentScreen.
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.NotificationSettingScreen.ordinal());
        fragment.startActivity(intent);
        fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
