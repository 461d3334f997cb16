/*
 * Tapping the body of a browser history row reports a Details click under the scan result and
 * browser history screens, then dismisses the row's card. The row's context is cast to
 * ActivityMain, so the row must be built with that activity.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class BrowserHistoryDetailsListener implements View.OnClickListener {
    final BrowserHistoryRow card;

    BrowserHistoryDetailsListener(BrowserHistoryRow card) {
      this.card = card;
    }

    @Override
    public void onClick(View view) {
        ActivityMain activity = (ActivityMain)card.context;
        activity.trackCardClick("/" + FragmentScreen.ScanResultScreen.gaScreenName + "/" + FragmentScreen.BrowserHistoryScreen.gaScreenName + "/" + "Details");
        card.dismiss();
    }
  }
