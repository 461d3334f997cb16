/*
 * Toggles one section's detail list for a single category and reports the click through
 * ActivityMain. The list's tag records what it holds. An empty list is shown and filled with this
 * category. A list holding another category, or the whole day, is refilled. A second click on the
 * same category hides and empties it.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionCategory;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

import java.util.List;
import java.util.Map;

class CategoryClickListener implements View.OnClickListener {
    final ActionHistoryCard card;
    final Map.Entry<ActionCategory, List<ActionHistory>> entry;
    final View view;

    CategoryClickListener(ActionHistoryCard card, Map.Entry<ActionCategory, List<ActionHistory>> entry, View view) {
        this.card = card;
        this.entry = entry;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The label ends with the enum name, such as .../Activity Report and History/BackedUp. The
        // card's context must be an ActivityMain or the cast below throws.
        String trackID = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName + "/Activity Report and History/" + entry.getKey().name();
        ((ActivityMain)card.context).trackHistoryClick(trackID);

        LinearLayout historyDetailContainer = (LinearLayout) view.findViewById(R.id.card_history_detail_scroll_container);
        if(historyDetailContainer.getChildCount() > 0) {
            // Enum constants are compared by identity, so a different category or the whole-day
            // string tag leads to a refill.
            if(historyDetailContainer.getTag() != entry.getKey()){
                historyDetailContainer.removeAllViews();
                historyDetailContainer.setTag(entry.getKey());

                for(ActionHistory actionHistory : entry.getValue()) {
                    card.addHistoryRow(historyDetailContainer, actionHistory);
                }
            }
            else {
                ((LinearLayout) view.findViewById(R.id.card_history_scroll_view)).setVisibility(View.GONE);
                // Emptying the list makes the next click on any category take the show-and-fill
                // branch.
                historyDetailContainer.removeAllViews();
            }
        }
        else {
            ((LinearLayout) view.findViewById(R.id.card_history_scroll_view)).setVisibility(View.VISIBLE);
            historyDetailContainer.setTag(entry.getKey());

            for(ActionHistory actionHistory : entry.getValue()) {
                card.addHistoryRow(historyDetailContainer, actionHistory);
            }
        }
    }
}
