/*
 * Opens the About screen from the settings list. It records the tap under
 * FragmentSetting/AboutButton, starts ActivityLevel3 with the AboutScreen index and then applies
 * the push-left transition.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class AboutButtonClickListener implements View.OnClickListener {

    final SettingScreenFragment fragment;

    AboutButtonClickListener(SettingScreenFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.activity.trackButtonClick("FragmentSetting/AboutButton");

        Intent intent = new Intent(this.fragment.getActivity(), ActivityLevel3.class);
        // The index is an enum ordinal, so reordering the FragFactory.AVFragment constants changes
        // which screen ActivityLevel3 receives.
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AboutScreen.ordinal());
        fragment.startActivity(intent);

        fragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
