package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.ads.ActionSheetBuilder;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Closes the sheet first, then tracks the tap and opens the social page.
 */
class LikeUsCardAction implements ActionCallback {

    final RiskFragment screen;
    final ActionSheetBuilder sheet;

    LikeUsCardAction(RiskFragment fragment, ActionSheetBuilder sheetBuilder) {
        screen = fragment;
        sheet = sheetBuilder;
    }

    @Override
    public void onAction() {

        // remove the sheet
        sheet.showAnimated();

        String gaScreenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/Like Us";
        Log.d("AV", "cardEvent = " + gaScreenName);
        RiskFragment.mActivity.trackCardClick(gaScreenName);

        AntivirusUtils.openFacebookPage(RiskFragment.mActivity);
    }
}
