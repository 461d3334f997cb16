/*
 * Opens the screen for a recommended category after logging the tap through ActivityMain. For
 * ScanedDevice, ActivityMain.showScreen gets the category's avFragment; every other category
 * starts ActivityLevel2 with that fragment's ordinal in the "pref_key_current_fragment_index"
 * extra.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.data.HistoryCategory;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

class RecommendClickListener implements View.OnClickListener {

    final HistoryCategory category;
    final HistoryCard card;

    RecommendClickListener(HistoryCard card, HistoryCategory category) {
        this.card = card;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        String screenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/Activity Report and History/Recommend/"+category.name();
        ((ActivityMain)card.context).trackHistoryClick(screenName);

        if (category == HistoryCategory.ScanedDevice) {
            ((ActivityMain)card.context).showScreen(category.avFragment);
        } else {
            Intent intent = new Intent(card.context, ActivityLevel2.class);
            intent.putExtra("pref_key_current_fragment_index", category.avFragment.ordinal());
            // CLEAR_TOP finishes activities above an existing ActivityLevel2 in the task; setFlags
            // replaces any flags set earlier on this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            card.context.startActivity(intent);
        }
    }
}
