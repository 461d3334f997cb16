/*
 * Handles the boost button on a JunkCard. It logs the click to ActivityMain's tracker, records a
 * BoostedMemory history with the junk amount, collapses the card and opens ActivityLevel3 on the
 * junk screen.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class JunkCardBoostListener implements View.OnClickListener {
    final JunkCard card;

    JunkCardBoostListener(JunkCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) card.context).trackCardClick("/" + FragmentScreen.ScanResultScreen.gaScreenName + "/Junk/Boost");
        // The history is written here, before the junk screen opens, not after a clean completes.
        ActionHistory history = new ActionHistory();
        history.setAction(ActionItem.BoostedMemory);
        history.setActionTargetDetail(card.item.getTitle().substring(0, card.item.getTitle().indexOf(" "))
                + " "
                + card.item.getTitle().substring(
                card.item.getTitle().indexOf(" ") + 1));
        card.screen.updateHistory(history);
        card.initViews(true);
        Intent intent = new Intent(card.context, ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.JunkScreen.ordinal());
        // NEW_TASK combined with CLEAR_TASK clears the current task before ActivityLevel3 starts,
        // so Back does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        card.context.startActivity(intent);
    }
}
