/*
 * When an animation finishes, this callback may add up to two cards to the fragment's risk
 * container: a rate card wired to RateUsCallback2 and a like-us action sheet wired to
 * LikeUsCallback2. A card shows only when the app passes the AntivirusUtils store-install check
 * and the current time is past a deadline kept in preferences. Showing a card moves its deadline
 * forward. The two checks are independent, so both cards, one card or neither may appear.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.ads.ActionSheetBuilder;
import com.lorlebex.antivirus.ui.ads.RateCardView;
import com.lorlebex.antivirus.ui.common.AnimationEndCallback;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class AdCardCallback
  implements AnimationEndCallback
{
  final ResidualFilesFragment fragment;

  AdCardCallback(ResidualFilesFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onComplete()
  {
    // Skips all work once the fragment is detached, since its activity and container may be gone
    // by the time the animation ends.
    if (!this.fragment.isAdded())
      return;
    // A missing pref reads as 0, so on first run the current time is always later and the card is
    // shown.
    long nextRateCardTime = AppDataHelper.getLongPref("Click_Count_Card_Google", 0L);
    if ((AntivirusUtils.isInstalledFromPlayStore(this.fragment.activity)) && (System.currentTimeMillis() > nextRateCardTime))
    {
      RateCardView localRateCardView = new RateCardView(this.fragment.activity);
      localRateCardView.bind(R.layout.row_rate_us_item, new RateUsCallback2(this), null, null);
      this.fragment.riskContainer.addCard(localRateCardView.getView(), 500, false);
      // hide the card again for 30 days
      AppDataHelper.putLongPref("Click_Count_Card_Google", System.currentTimeMillis() + 2592000000L);
    }
    long nextLikeCardTime = AppDataHelper.getLongPref("Click_Count_Card_Facebook", 0L);
    if ((AntivirusUtils.isInstalledFromPlayStore(this.fragment.activity)) && (System.currentTimeMillis() > nextLikeCardTime))
    {
      ActionSheetBuilder localActionSheetBuilder = new ActionSheetBuilder(this.fragment.activity);
      localActionSheetBuilder.bind(R.layout.row_rate_us_item, new LikeUsCallback2(this), null, null);
      this.fragment.riskContainer.addCard(localActionSheetBuilder.getView(), 500, false);
      // Same 30-day push as for the rate card, kept under its own key so the two cards expire
      // separately.
      AppDataHelper.putLongPref("Click_Count_Card_Facebook", System.currentTimeMillis() + 2592000000L);
    }
  }
}
