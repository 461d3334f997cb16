/*
 * Opens the screen for a recommended category and reports the click through ActivityMain.
 * ScanedDevice is shown inside the main activity, and every other category opens ActivityLevel2 on
 * the category's fragment.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.data.ActionCategory;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

class RecommendClickListener implements View.OnClickListener {
    final ActionHistoryCard card;
    final ActionCategory category;

    RecommendClickListener(ActionHistoryCard card, ActionCategory category) {
        this.card = card;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The label ends in /Recommend/ plus the category's enum name; the context must be an
        // ActivityMain for the cast to hold.
        String trackID = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName + "/Activity Report and History/Recommend/" + category.name();
        ((ActivityMain)card.context).trackHistoryClick(trackID);

        if(category == ActionCategory.ScanedDevice) {
            ((ActivityMain)card.context).showFragment(category.avFragment);
        }
        else {
            Intent intent = new Intent(card.context, ActivityLevel2.class);
            // The fragment is passed by its enum ordinal, so the receiving screen must map the
            // index back using the same enum order.
            intent.putExtra("pref_key_current_fragment_index", category.avFragment.ordinal());
            // CLEAR_TOP reuses an existing ActivityLevel2 in the task and finishes any activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            card.context.startActivity(intent);
        }
    }
}
