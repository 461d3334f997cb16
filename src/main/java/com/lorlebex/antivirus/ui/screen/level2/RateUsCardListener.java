package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Dismissing the rate card logs the tap under this screen's tracking path and then calls
 * AntivirusUtils.showRatingDialog.
 */
class RateUsCardListener implements CardDismissListener {
  final CardLoadCallback callback;

  RateUsCardListener(CardLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void dismiss() {
    callback.fragment.mainActivity.trackCardClick("/" + FragFactory.AVFragment.BrowserHistoryScreen.gaScreenName + "/Rate Us");
    AntivirusUtils.showRatingDialog(callback.fragment.mainActivity);
  }
}
