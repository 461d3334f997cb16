/*
 * Click handler for the account screen's logout text: it records the click under the account
 * screen's analytics path, then calls the fragment's logout.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;

class LogoutClickListener implements View.OnClickListener {
    final MyAccountFragment fragment;

    LogoutClickListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
         fragment.activity.trackButtonClick("/" + FragFactory.AVFragment.MyAccountScreen.gaScreenName + "/Logout");
        fragment.logout();
    }
}
