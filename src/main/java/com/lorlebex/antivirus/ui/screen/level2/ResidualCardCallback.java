/*
 * Remove callback that the residual fragment sets on its card container when no folders are left.
 * On onFinished, for installs from the Play Store, it adds a rate-us card and a like-us card, each
 * at most once per 30 days, tracked by its own preference.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.card.ColoredCard;
import com.lorlebex.antivirus.ui.card.RateCardView;
import com.lorlebex.antivirus.ui.common.RemoveCallback;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ResidualCardCallback implements RemoveCallback {
    final ResidualFilesFragment fragment;

    ResidualCardCallback(ResidualFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        // The cards need the fragment's activity and container, so nothing is added once the
        // fragment is no longer attached.
        if (fragment.isAdded()) {
            long googleClickCount = AppDataHelper.getLongPref("Click_Count_Card_Google", 0);
            // The preference holds the earliest time, in ms, at which the card may show again; the
            // default 0 lets it show the first time. After showing, the time moves 30 days ahead,
            // which is 2,592,000,000 ms; this is computed as a long because it exceeds the int
            // maximum of 2,147,483,647.
            if (AntivirusUtils.isInstalledFromPlayStore(fragment.activity) && System.currentTimeMillis() > googleClickCount) {
                RateCardView rateUsCard = new RateCardView(fragment.activity);
                rateUsCard.init(R.layout.card_rate_us, new RateUsCardListener4(this), null, null);
                fragment.container.addCardView(rateUsCard.getCardView(), 500, false);

                // 30 days
                AppDataHelper.putLongPref("Click_Count_Card_Google", System.currentTimeMillis() + (30L * 24 * 60 * 60 * 1000));
            }

            long facebookClickCount = AppDataHelper.getLongPref("Click_Count_Card_Facebook", 0);
            if (AntivirusUtils.isInstalledFromPlayStore(fragment.activity) && System.currentTimeMillis() > facebookClickCount) {
                ColoredCard likeUsCard = new ColoredCard(fragment.activity);
                // The like-us card reuses the rate-us layout, but it is a ColoredCard with its own
                // dismiss listener and its own 30-day preference.
                likeUsCard.init(R.layout.card_rate_us, new LikeUsCardListener4(this), null, null);
                fragment.container.addCardView(likeUsCard.getCardView(), 500, false);

                // 30 days
                AppDataHelper.putLongPref("Click_Count_Card_Facebook", System.currentTimeMillis() + (30L * 24 * 60 * 60 * 1000));
            }
        }
    }
}
