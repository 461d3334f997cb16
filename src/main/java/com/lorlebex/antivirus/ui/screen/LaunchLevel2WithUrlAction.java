package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Card listener that tracks the click, then opens the level-two screen for the risk and passes the
 * Play URL along.
 */
class LaunchLevel2WithUrlAction implements CardDismissListener {
    final int requestOffset;
    private final RiskFragment fragment;
    private final Risk risk;
    private final String cardName;
    private final String playUrl;

    LaunchLevel2WithUrlAction(RiskFragment riskFragment, Risk risk, String cardName, String playUrl, int requestOffset) {
        fragment = riskFragment;
        this.risk = risk;
        this.cardName = cardName;
        this.playUrl = playUrl;
        this.requestOffset = requestOffset;
    }

    @Override
    public void dismiss() {
        // Path is the risk screen name, the risk type and the card name, each after a slash.
        final String screenName = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName
                + "/" + risk.getRiskType() + "/" + cardName;
        Log.d("AV", "cardEvent = AB." + screenName);
        RiskFragment.mActivity.trackCardClick(screenName);

        Intent intent = new Intent(fragment.getActivity(), ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", risk.getRiskType().getAVFragment().ordinal());
        intent.putExtra("googlePlayUrl", playUrl);
        // Request code is junkRequestCode * 100 + requestOffset; base 3 and offset 7 give 307.
        // Offsets from 0 to 99 keep each base's codes apart.
        fragment.startActivityForResult(intent, RiskFragment.junkRequestCode * 100 + requestOffset);
        RiskFragment.mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
