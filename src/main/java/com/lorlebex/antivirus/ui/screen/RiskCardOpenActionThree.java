package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Opens the level 2 screen, first asking for the permissions that the binding and backup risks
 * need.
 */
class RiskCardOpenActionThree implements ActionCallback {

    final RiskFragment screen;
    final ThreatEntry entry;
    final int requestOffset;

    RiskCardOpenActionThree(RiskFragment fragment, ThreatEntry e, int index) {
        screen = fragment;
        entry = e;
        requestOffset = index;
    }

    @Override
    public void onAction() {

        try {
            // A null entry or risk neither tracks nor opens anything.
            if (entry!=null && entry.getRisk()!=null) {
                String gaScreenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + entry.getRisk().getAVFragment().gaScreenName;
                boolean shouldOpenIntent = false;
                Log.d("AV", "cardEvent = 4." + gaScreenName + " " + entry.getRisk());
                RiskFragment.mActivity.trackCardClick(gaScreenName);

                // NotBinding needs location permissions and NotBackup needs contact, SMS and
                // call-log permissions; each uses its own request code, 201 or 202.
                if (entry.getRisk() == RiskType.NotBinding || entry.getRisk() == RiskType.NotBackup) {
                    if (entry.getRisk() == RiskType.NotBinding) {
                        shouldOpenIntent = AntivirusUtils.requestPermissions(RiskFragment.mActivity, AppConfig.locationPermissions, 201);
                    }
                    if (entry.getRisk() == RiskType.NotBackup) {
                        shouldOpenIntent = AntivirusUtils.requestPermissions(RiskFragment.mActivity, AppConfig.contactSmsCallLogPermissions, 202);
                    }
                } else {
                    shouldOpenIntent = true;
                }

                // For those two risks the screen opens only when requestPermissions returns true.
                if (shouldOpenIntent) {
                    // open the level 2 activity
                    Intent intent = new Intent(screen.getActivity(), ActivityLevel2.class);
                    intent.putExtra("pref_key_current_fragment_index", entry.getRisk().getAVFragment().ordinal());
                    // Request code is base times 100 plus offset, e.g. base 3, offset 4 gives 304.
                    screen.startActivityForResult(intent, RiskFragment.junkRequestCode * 100 + requestOffset);
                    RiskFragment.mActivity.overridePendingTransition(R.anim.drawer_slide_up_in, R.anim.no_change);
                }


            }
        }
        catch (Exception ex) {
            // Any failure is printed and swallowed, so a tap on the card never crashes the screen.
            ex.printStackTrace();
        }


    }
}
