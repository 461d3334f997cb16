/*
 * Opens the notification settings when the Notification text is tapped. It tracks
 * FragmentSetting/NotificationButton, starts ActivityLevel3 with the NotificationSettingScreen
 * index, then applies the push-left transition.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class NotificationButtonClickListener implements View.OnClickListener {

    final SettingScreenFragment fragment;

    NotificationButtonClickListener(SettingScreenFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.trackButtonClick("FragmentSetting/NotificationButton");

        Intent intent = new Intent(this.fragment.getActivity(), ActivityLevel3.class);
        // ActivityLevel3 is told which screen to show by an enum ordinal, so the order of the
        // FragFactory.AVFragment constants matters.
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.NotificationSettingScreen.ordinal());
        fragment.startActivity(intent);

        fragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
