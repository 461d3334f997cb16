/*
 * Opens the notification settings when the Notification icon is tapped. It uses the same tracking
 * label, NotificationSettingScreen index and push-left transition as the text entry.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class NotificationIconClickListener implements View.OnClickListener {
    final SettingScreenFragment fragment;

    NotificationIconClickListener(SettingScreenFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.activity.trackButtonClick("FragmentSetting/NotificationButton");

        Intent intent = new Intent(this.fragment.getActivity(), ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.NotificationSettingScreen.ordinal());
        fragment.startActivity(intent);

        // overridePendingTransition takes effect only when called right after startActivity, which
        // is why it follows that call directly.
        fragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
