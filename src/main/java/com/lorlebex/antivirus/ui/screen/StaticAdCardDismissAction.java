package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.card.CardRefreshListener;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * On refresh, stores false under the static ad card display preference so that flag reads off
 * afterwards.
 */
class StaticAdCardDismissAction implements CardRefreshListener {
    private final RiskFragment fragment;

    StaticAdCardDismissAction(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void refresh() {
        // clear
        AppDataHelper.putBooleanPref("static_ad_card_display", false);
    }
}
