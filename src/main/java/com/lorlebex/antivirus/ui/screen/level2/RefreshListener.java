/*
 * Runs after the risk container's animation ends on the empty virus screen and fills that
 * container. With risk scanning off or no ignored apps, it adds a rate card and an action sheet
 * card. Otherwise it lists the ignored apps in a section without checkboxes or actions.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.ads.ActionSheetBuilder;
import com.lorlebex.antivirus.ui.ads.RateCardView;
import com.lorlebex.antivirus.ui.common.AnimationEndCallback;
import com.lorlebex.antivirus.utils.AppDataHelper;

class RefreshListener implements AnimationEndCallback
{

    final VirusFragment fragment;

    RefreshListener(VirusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        // The callback can arrive after the fragment has been detached. populateSection reads
        // resources, which needs an attached fragment, so nothing is added in that case.
        if (fragment.isAdded()) {
            fragment.ignoredList = AntivirusApp.getDataManager().getIgnoredApps();

            if ( !AppDataHelper.isRiskScanEnabled() || fragment.ignoredList == null || fragment.ignoredList.size() <= 0) {

                RateCardView rcv = new RateCardView(fragment.activity);
                rcv.bind(
                        R.layout.layout_empty,
                        new RateUsListener2(this),
                        null, null
                );
                fragment.riskContainer.addCard(rcv.getView(), 500, false);

                ActionSheetBuilder asb = new ActionSheetBuilder(fragment.activity);
                asb.bind(R.layout.layout_empty,
                        new LikeUsClickHandler(this),
                        null, null
                );
                fragment.riskContainer.addCard(asb.getView(), 500, false);
            } else {
                // Passing false for both flags hides each row's checkbox and leaves it unchecked.
                fragment.populateSection(fragment.ignoredList, R.color.advise, "Ignored", false, false);
            }
        }
    }
}
