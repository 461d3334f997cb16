package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Opens level two for a risk; NotBinding and NotBackup open it only when their permission check
 * passes.
 */
class LaunchLevel2AfterPermission implements CardDismissListener {
    private final Risk risk;
    private final RiskFragment fragment;
    private final int requestCode;

    LaunchLevel2AfterPermission(RiskFragment riskFragment, Risk risk, int requestCode) {
        fragment = riskFragment;
        this.risk = risk;
        this.requestCode = requestCode;
    }

    @Override
    public void dismiss() {
        // Any exception while tracking or launching is printed here and never reaches the caller.
        try {
            // A null risk or risk type skips tracking and the launch altogether.
            if(null != risk && null != risk.getRiskType()) {
                final String screenName = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName
                        + "/" + risk.getRiskType().getAVFragment().gaScreenName;
                Log.d("AV", "cardEvent = 4." + screenName + " " + risk.getRiskType());
                RiskFragment.mActivity.trackCardClick(screenName);

                boolean go = false;
                // check permissions
                if (risk.getRiskType() != RiskType.NotBinding && risk.getRiskType() != RiskType.NotBackup) {
                    go = true;
                } else {
                    // go takes the check's result; false leaves level two unopened on this click.
                    // Codes 201 and 202 keep the two checks apart.
                    if (risk.getRiskType() == RiskType.NotBinding)
                        go = AntivirusUtils.requestPermissions(RiskFragment.mActivity, AppConstants.locationAndCameraPermissions, 201);

                    if (risk.getRiskType() == RiskType.NotBackup)
                        go = AntivirusUtils.requestPermissions(RiskFragment.mActivity, AppConstants.contactAndSmsPermissions, 202);

                }
                if (go) {
                    Intent intent = new Intent(fragment.getActivity(), ActivityLevel2.class);
                    intent.putExtra("pref_key_current_fragment_index", risk.getRiskType().getAVFragment().ordinal());

                    // Request code is junkRequestCode * 100 + requestCode, as in the other
                    // level-two launches.
                    fragment.startActivityForResult(intent, RiskFragment.junkRequestCode * 100 + requestCode);
                    RiskFragment.mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
