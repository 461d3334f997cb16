package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Tracks the card click under the risk's own screen name, then opens level two for that risk.
 */
class LaunchLevel2Action implements CardDismissListener {
    private final Risk risk;
    private final RiskFragment fragment;
    private final int requestCode;

    LaunchLevel2Action(RiskFragment riskFragment, Risk risk, int requestCode) {
        fragment = riskFragment;
        this.risk = risk;
        this.requestCode = requestCode;
    }

    @Override
    public void dismiss() {
        final String screenName = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName
                + "/" + risk.getRiskType().getAVFragment().gaScreenName;
        Log.d("AV", "cardEvent = 1." + screenName);
        RiskFragment.mActivity.trackCardClick(screenName);

        Intent intent = new Intent(fragment.getActivity(), ActivityLevel2.class);
        // The enum ordinal is passed, so reordering AVFragment changes the index level two
        // receives.
        intent.putExtra("pref_key_current_fragment_index", risk.getRiskType().getAVFragment().ordinal());

        // Same scheme as the other cards: junkRequestCode * 100 + requestCode, so 2 and 5 give
        // 205.
        fragment.startActivityForResult(intent, RiskFragment.junkRequestCode * 100 + requestCode);
        RiskFragment.mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
