/*
 * Handles the protect button and reports the click. When at least one app is selected, it stores
 * the selected package names as one comma-joined preference string and opens pattern setup; with
 * none selected it shows a toast asking for a selection.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;

class ProtectClickListener implements View.OnClickListener {
    final AppLockSelectFragment fragment;
    ProtectClickListener(AppLockSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //tracking protect application button
        ActivityMain activityMain = (ActivityMain) fragment.activity;
        activityMain.trackButtonClick("/" + FragFactory.AVFragment.AppLockFirstTimeScreen.gaScreenName + "/Protect");

        if (fragment.selectedPackages.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < fragment.selectedPackages.size(); i++) {
                // Each name is followed by a comma, so packages a.b and c.d are stored as
                // "a.b,c.d," with a trailing comma.
                sb.append(fragment.selectedPackages.get(i) + ",");
            }
            AppDataHelper.putStringPref("pref_key_app_lock_selected_package_name", sb.toString());
            fragment.openPatternSetup(fragment.activity);
        } else {
            Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.app_lock_select_toast), Toast.LENGTH_LONG).show();
        }
    }
}
