/*
 * Opens the About screen when the About icon is tapped. It tracks the tap under the same
 * FragmentSetting/AboutButton label as the text entry, then starts ActivityLevel3 with the
 * AboutScreen index.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class AboutIconClickListener implements View.OnClickListener {

    final SettingScreenFragment fragment;

    AboutIconClickListener(SettingScreenFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.activity.trackButtonClick("FragmentSetting/AboutButton");

        Intent intent = new Intent(this.fragment.getActivity(), ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AboutScreen.ordinal());
        fragment.startActivity(intent);

        // Called right after startActivity so that the push-left animations replace the default
        // transition for this launch.
        fragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
