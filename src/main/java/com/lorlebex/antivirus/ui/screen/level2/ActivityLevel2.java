/*
 * Hosts a second-level screen whose back arrow closes it with a slide animation. The fragment
 * shown is chosen from the intent, then from saved preferences or saved state. A nonzero
 * GA_NOTIFICATION_MESSAGE_EVENT extra is turned into a tracked path before the fragment appears.
 * Results with request code 1001 go to an InAppPurchaseScreen fragment made by FragFactory, after
 * BillingHelper.activity is pointed at this activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.a.BillingHelper;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class ActivityLevel2 extends ActivityMain {

    @Override
    protected void initContent(Bundle savedInstanceState, Toolbar toolbar) {
        // Initialize customized toolbar for Level2 Activity
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));

        currentFragmentIndex = getIntent().getIntExtra("pref_key_current_fragment_index", -1);

        // Track Notification message click
        int evenAction = getIntent().getIntExtra("GA_NOTIFICATION_MESSAGE_EVENT", 0);
        // Codes 1 to 6 each add one suffix, so 2 gives /Notification_Message/Wifi. Any other
        // nonzero code is tracked as the bare prefix.
        if (evenAction != 0) {
            String action = "/Notification_Message/";
            if (evenAction == 1) {
                action += "Memory";
            }
            if (evenAction == 2) {
                action += "Wifi";
            }
            if (evenAction == 3) {
                action += "Backup";
            }
            if (evenAction == 4) {
                action += "Risky";
            }
            if (evenAction == 5) {
                action += "Safe";
            }
            if (evenAction == 6) {
                action += "SDScan";
            }

            trackButtonClick(action);
            Log.d("AV", "evenAction = " + action);
        }

        // The intent extra wins. Without it, a fresh start reads the stored preference (default
        // VirusScreen), and a recreation reads the saved CurrentFragment value.
        if (currentFragmentIndex == -1) {
            if (savedInstanceState == null) {
                currentFragmentIndex = AppDataHelper.getIntPref("pref_key_current_fragment_index", AVFragment.VirusScreen.ordinal());
            } else {
                currentFragmentIndex = savedInstanceState.getInt("CurrentFragment");
            }
        }
        // The index must be a valid AVFragment ordinal, or values() throws
        // ArrayIndexOutOfBoundsException.
        showFragment(AVFragment.values()[currentFragmentIndex]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("AV", "onActivityResult Level2 = " + requestCode);
        int inAppCode = 1001;
        if (requestCode == inAppCode) {
            FragFactory.getInstance(this);
            BaseScreenFragment fragment = FragFactory.createFragment(AVFragment.InAppPurchaseScreen.ordinal());
            if (null != fragment){

                BillingHelper.activity = this;

                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
