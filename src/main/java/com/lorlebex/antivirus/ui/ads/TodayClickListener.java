/*
 * Toggles the full list of today's actions in the today row's expandable container;
 * HistoryCard.fillToday attaches it to the date label rather than the whole row. Category tiles of
 * the same row fill the same container and tag it with their key.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.HistoryDay;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class TodayClickListener implements View.OnClickListener {

    final View view;
    final HistoryCard card;
    final HistoryDay day;

    TodayClickListener(HistoryCard card, View view, HistoryDay day) {
        this.card = card;
        this.view = view;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        String screenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/Activity Report and History/Today";
        ((ActivityMain) card.context).trackHistoryClick(screenName);

        // The container belongs to the row passed in, not to the clicked label v.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.expandable_container);

        // Three cases: empty means expand with all items; tag "ALL_CATEGORY" means this list is
        // open, so collapse; any other tag means a category list is swapped for all items.
        if (linearLayout.getChildCount() > 0) {
            if (linearLayout.getTag() == "ALL_CATEGORY") {
                linearLayout.removeAllViews();
                LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.historyEvidenceContainer);
                linearLayout1.setVisibility(View.GONE);
            } else {
                linearLayout.removeAllViews();
                linearLayout.setTag("ALL_CATEGORY");
                card.addAllItems(linearLayout, day.actionsByCategory);
            }
        } else {
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.historyEvidenceContainer);
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            linearLayout.setTag("ALL_CATEGORY");
            card.addAllItems(linearLayout, day.actionsByCategory);
        }
    }
}
