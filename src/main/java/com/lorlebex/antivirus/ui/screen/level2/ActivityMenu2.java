/*
 * Second-level activity whose back arrow uses Menu2CloseListener. It picks its fragment like the
 * other level-2 screens: the intent extra first, then the stored preference on a fresh start or
 * the saved CurrentFragment on recreation.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class ActivityMenu2 extends ActivityMain {

    @Override
    protected void initContent(Bundle savedInstanceState, Toolbar toolbar) {
        // Initialize customized toolbar for Level2 Activity
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new Menu2CloseListener(this));

        currentFragmentIndex = getIntent().getIntExtra("pref_key_current_fragment_index", -1);
        if (currentFragmentIndex == -1) {
            if (savedInstanceState == null) {
                currentFragmentIndex = AppDataHelper.getIntPref("pref_key_current_fragment_index", AVFragment.VirusScreen.ordinal());
            } else {
                currentFragmentIndex = savedInstanceState.getInt("CurrentFragment");
            }
        }
        // The analytics screen name is always the Scan screen's, whichever fragment the index
        // selects.
        AntivirusUtils.setScreenName(this, "/Notification/" + AVFragment.ScanScreen.gaScreenName);
        // An index outside AVFragment's range throws here.
        showFragment(AVFragment.values()[currentFragmentIndex]);
    }
}
