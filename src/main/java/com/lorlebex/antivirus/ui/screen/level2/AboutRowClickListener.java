/*
 * Handles a click on the settings screen's about image button, with the same effect as the about
 * text row: it logs the click and opens ActivityLevel3 on the About screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class AboutRowClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    AboutRowClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.trackButtonClick("FragmentSetting/AboutButton");
        Intent intent = new Intent(fragment.getActivity(), ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AboutScreen.ordinal());
        fragment.startActivity(intent);
        // Called right after startActivity so that the slide animations replace the default
        // transition for this launch.
        fragment.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
