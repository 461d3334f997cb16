/*
 * Toggles one category's action list inside a history row's expandable container, which it shares
 * with the day, today and older listeners. The container's tag records what is shown: a category
 * key here, or "ALL_CATEGORY" when one of those listeners filled it.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.HistoryCategory;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

import java.util.List;
import java.util.Map;

class CategoryClickListener implements View.OnClickListener {

    final Map.Entry entry;
    final View view;
    final HistoryCard card;


    CategoryClickListener(HistoryCard card, Map.Entry entry, View view) {
        this.card = card;
        this.entry = entry;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // card.context must be an ActivityMain or the cast below throws; a BackedUp key logs a
        // path ending in "/Activity Report and History/BackedUp".
        String screenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/Activity Report and History/"+((HistoryCategory) entry.getKey()).name();
        ((ActivityMain)card.context).trackHistoryClick(screenName);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.expandable_container);
        if (linearLayout.getChildCount() > 0) {
            // Enum keys are single instances, so == holds only when this same category is already
            // listed; a second tap then hides the evidence container and empties the list.
            if (linearLayout.getTag() == entry.getKey()) {
                LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.historyEvidenceContainer);
                linearLayout1.setVisibility(View.GONE);
                linearLayout.removeAllViews();
            } else {
                // Another list is showing, either the whole day or a different category, so it is
                // swapped for this category's items and the evidence container stays visible.
                linearLayout.removeAllViews();
                linearLayout.setTag(entry.getKey());
                for (ActionHistory actionHistory : (List<ActionHistory>) entry.getValue()) {
                    card.addHistoryItem(linearLayout, actionHistory);
                }
            }
        } else {
            LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.historyEvidenceContainer);
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout.setTag(entry.getKey());
            for (ActionHistory actionHistory : (List<ActionHistory>) entry.getValue()) {
                card.addHistoryItem(linearLayout, actionHistory);
            }
        }
    }
}
