/*
 * Handles a click on the settings screen's about text row. It logs the click, then opens
 * ActivityLevel3 on the About screen with a right-to-left slide.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class AboutClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    AboutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.trackButtonClick("FragmentSetting/AboutButton");
        Intent intent = new Intent(fragment.getActivity(), ActivityLevel3.class);
        // The extra holds the ordinal of FragmentScreen.AboutScreen, so the number sent depends on
        // the declaration order of that enum.
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AboutScreen.ordinal());
        fragment.startActivity(intent);
        fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
