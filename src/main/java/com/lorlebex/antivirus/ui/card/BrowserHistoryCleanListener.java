/*
 * Clean Up button handler for the browser history card. It reports the click under the scan result
 * and browser history screen names, adds a ClearedBrowsingHistory entry to the result screen, and
 * then opens ActivityLevel3 on the browser history screen.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class BrowserHistoryCleanListener implements View.OnClickListener {
    final BrowserHistoryCard owner;

    BrowserHistoryCleanListener(BrowserHistoryCard owner) {
        this.owner = owner;
    }

    /**
     * owner.context must be an ActivityMain, or the tracking cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((ActivityMain) owner.context)
                .trackButtonClick("/"
                        + FragFactory.AVFragment.ScanResultScreen.gaScreenName
                        + "/"
                        + FragFactory.AVFragment.BrowserHistoryScreen.gaScreenName
                        + "/Clean Up");

        ActionHistory history = new ActionHistory();
        history.setAction(ActionHistory.Action.ClearedBrowsingHistory);
        // This builds the same entry as resolve(); extra info A, score 5 and description B give
        // the detail "A 5 B".
        history.setActionTargetDetail(owner.risk.getExtraInfo() + " " + owner.risk.getScore() + " " + owner.risk.getDescription());
        owner.resultScreen.addActionHistory(history);

        Intent intent = new Intent(owner.context, ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.BrowserHistoryScreen.ordinal());
        // NEW_TASK together with CLEAR_TASK clears any existing task that ActivityLevel3 would
        // join before the activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.context.startActivity(intent);



    }

}
