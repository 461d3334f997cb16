/*
 * Toggles the today section's detail list between all of today's actions and hidden, reporting the
 * click under a fixed label. The card attaches it to the section's title view, not the whole
 * container. The ALL_CATEGORY tag marks a whole-day list, so a list holding one category's rows is
 * refilled instead of closed.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionLog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class TodayClickListener implements View.OnClickListener {
    final ActionHistoryCard card;
    final ActionLog history;
    final View view;

    TodayClickListener(ActionHistoryCard card, View view, ActionLog history) {
        this.card = card;
        this.view = view;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        String trackID = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName + "/Activity Report and History/Today";
        ((ActivityMain)card.context).trackHistoryClick(trackID);

        LinearLayout historyDetailContainer = (LinearLayout) view.findViewById(R.id.card_history_detail_scroll_container);
        if(historyDetailContainer.getChildCount() > 0) {
            // Reference comparison against the interned literal; a category tag, an enum constant,
            // never matches it.
            if(historyDetailContainer.getTag() != "ALL_CATEGORY"){
                historyDetailContainer.removeAllViews();
                historyDetailContainer.setTag("ALL_CATEGORY");
                card.addAllHistoryRows(historyDetailContainer, history.actionsByCategory);
            }
            else {
                // Emptying the list makes the next click take the show-and-fill branch.
                historyDetailContainer.removeAllViews();
                ((LinearLayout) view.findViewById(R.id.card_history_scroll_view)).setVisibility(View.GONE);
            }
        }
        else {
            ((LinearLayout) view.findViewById(R.id.card_history_scroll_view)).setVisibility(View.VISIBLE);
            historyDetailContainer.removeAllViews();
            historyDetailContainer.setTag("ALL_CATEGORY");
            // Rows come grouped by category in the today map's key order.
            card.addAllHistoryRows(historyDetailContainer, history.actionsByCategory);
        }
    }
}
