/*
 * Handles the Ignore button of a browser history row. It reports a Skip click under the scan
 * result and browser history screens, then has the row ignore the risk, log the action and redraw
 * itself. The row's context must be an ActivityMain for the cast.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class BrowserHistorySkipListener implements View.OnClickListener {
    final BrowserHistoryRow card;

    BrowserHistorySkipListener(BrowserHistoryRow card) {
      this.card = card;
    }

    @Override
    public void onClick(View view) {
        ActivityMain activity = (ActivityMain)card.context;
        activity.trackCardClick("/" + FragmentScreen.ScanResultScreen.gaScreenName + "/" + FragmentScreen.BrowserHistoryScreen.gaScreenName + "/" + "Skip");
        card.ignoreBrowserHistory();
    }
  }
