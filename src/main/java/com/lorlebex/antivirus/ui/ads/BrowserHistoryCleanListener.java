/*
 * Handles the Clean Up button on a browser history row. It reports the click path, logs a
 * ClearedBrowsingHistory entry to the result screen, and then opens ActivityLevel3 on the browser
 * history screen.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class BrowserHistoryCleanListener implements View.OnClickListener {
    final BrowserHistoryRow card;

    BrowserHistoryCleanListener(BrowserHistoryRow card) {
      this.card = card;
    }

    @Override
    public void onClick(View view) {
        ActivityMain activity = (ActivityMain)card.context;

        // The tracked path joins the two screens' gaScreenName values and the button label, giving
        // /<scan result>/<browser history>/Clean Up.
        activity.trackCardClick("/" + FragmentScreen.ScanResultScreen.gaScreenName + "/" + FragmentScreen.BrowserHistoryScreen.gaScreenName + "/" + "Clean Up");

        ActionHistory actionHistory = new ActionHistory();
        actionHistory.setAction(ActionItem.ClearedBrowsingHistory);
        // Title, score and description joined by single spaces, the same detail format
        // BrowserHistoryRow.logClear builds.
        actionHistory.setActionTargetDetail(card.item.getTitle() + " " + card.item.getScore() + " " +
                card.item.getDescription());

        card.resultScreen.updateHistory(actionHistory);

        Intent intent = new Intent(card.context, ActivityLevel3.class);
        // The extra carries the enum ordinal, so the receiver decodes it by its position in
        // FragmentScreen.
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.BrowserHistoryScreen.ordinal());
        // NEW_TASK together with CLEAR_TASK starts ActivityLevel3 as the root of a fresh task,
        // dropping the activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        card.context.startActivity(intent);
    }
  }
