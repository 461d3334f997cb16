package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardDismissListener;

/**
 * Dismiss only records the action history button click and opens nothing here.
 */
class ActionHistoryAction implements CardDismissListener {
    private final RiskFragment fragment;

    ActionHistoryAction(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void dismiss() {
        RiskFragment.mActivity.trackButtonClick("/FragmentRisk/ActionHistoryButton");
    }
}
