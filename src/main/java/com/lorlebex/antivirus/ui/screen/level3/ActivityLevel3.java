package com.lorlebex.antivirus.ui.screen.level3;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Third-level screen host, the twin of ActivityLevel2: shows the AVFragment whose ordinal the extra
 * pref_key_current_fragment_index gives, under a toolbar whose back arrow finishes the activity.
 */
public class ActivityLevel3 extends ActivityMain {

    @Override
    protected void initContent(Bundle savedInstanceState, Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));

        currentFragmentIndex = getIntent().getIntExtra("pref_key_current_fragment_index", -1);

        // Without the extra: a fresh start reads the stored preference (default: the virus
        // screen), a recreation restores "CurrentFragment".
        if (currentFragmentIndex == -1) {
            if (savedInstanceState == null) {
                currentFragmentIndex = AppDataHelper.getIntPref("pref_key_current_fragment_index", AVFragment.VirusScreen.ordinal());
            } else {
                currentFragmentIndex = savedInstanceState.getInt("CurrentFragment");
            }
        }
        showFragment(AVFragment.values()[currentFragmentIndex]);
    }
}
