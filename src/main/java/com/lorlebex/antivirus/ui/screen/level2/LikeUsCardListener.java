package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Dismissing the like card logs the tap under this screen's tracking path and then calls
 * AntivirusUtils.openFacebookPage.
 */
class LikeUsCardListener implements CardDismissListener {
  final CardLoadCallback callback;

  LikeUsCardListener(CardLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void dismiss() {
    callback.fragment.mainActivity.trackCardClick("/" + FragFactory.AVFragment.BrowserHistoryScreen.gaScreenName + "/Like Us");
    AntivirusUtils.openFacebookPage(callback.fragment.mainActivity);
  }
}
