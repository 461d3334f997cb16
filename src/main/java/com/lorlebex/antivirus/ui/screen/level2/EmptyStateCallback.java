/*
 * Decides what fills the virus list once it has become empty. VirusScreenFragment.showEmptyState
 * installs it on riskContainer; onFinished reloads the ignored apps and either shows them as a
 * section or adds the rate-us and like-us cards.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.card.ColoredCard;
import com.lorlebex.antivirus.ui.card.RateCardView;
import com.lorlebex.antivirus.ui.common.RemoveCallback;
import com.lorlebex.antivirus.utils.AppDataHelper;

class EmptyStateCallback implements RemoveCallback {

    final VirusScreenFragment fragment;

    EmptyStateCallback(VirusScreenFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        // Does nothing once the fragment is detached, since every later step needs its activity
        // and views.
        if (this.fragment.isAdded()) {
            this.fragment.ignoredApps = AntivirusApp.getDataStore().getIgnoredApps();

            if (AppDataHelper.isDeepScanEnabled() && this.fragment.ignoredApps != null && this.fragment.ignoredApps.size() > 0) {
                // Passing false twice leaves each ignored app unflagged and hides its checkbox.
                this.fragment.addAppSection(this.fragment.ignoredApps, R.color.orange_light, "Ignored", false, false);
            } else {
                RateCardView rateCard = new RateCardView(this.fragment.activity);
                // Both card listeners receive this callback and reach the fragment's activity
                // through it.
                rateCard.init(R.layout.card_virus, new RateUsClickListener(this), null, null);
                this.fragment.riskContainer.addCard(rateCard.getCardView(), 500, false);

                ColoredCard coloredCard = new ColoredCard(this.fragment.activity);
                coloredCard.init(R.layout.card_virus, new LikeUsClickListener(this), null, null);
                this.fragment.riskContainer.addCard(coloredCard.getCardView(), 500, false);


            }
        }
    }

}
