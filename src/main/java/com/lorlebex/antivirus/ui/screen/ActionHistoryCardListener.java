package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

class ActionHistoryCardListener implements ActionCallback {
    final RiskFragment owner;
    ActionHistoryCardListener(RiskFragment f) { this.owner = f; }

    /**
     * Only records a screen view for the action history button; nothing else happens.
     */
    public void onAction() {

        RiskFragment.mActivity.trackButtonClick("/FragmentRisk/ActionHistoryButton");

    }
}
