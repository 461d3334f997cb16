/*
 * Toggles the older section's detail list between all of its actions and hidden, reporting the
 * click under a fixed label. It is the same logic as the date listener. The ALL_CATEGORY tag marks
 * a whole-section list, so a list holding one category's rows is replaced instead of closed.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionLog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class RestoredClickListener implements View.OnClickListener {
    final ActionHistoryCard card;
    final ActionLog history;
    final View view;

    RestoredClickListener(ActionHistoryCard card, View view, ActionLog history) {
        this.card = card;
        this.view = view;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        String trackID = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName + "/Activity Report and History/Rest";
        ((ActivityMain)card.context).trackHistoryClick(trackID);

        LinearLayout historyDetailContainer = (LinearLayout) view.findViewById(R.id.card_history_detail_scroll_container);
        if(historyDetailContainer.getChildCount() > 0) {
            // Reference comparison against the interned literal, which matches the tag set by any
            // whole-section listener.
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
            // Emptying an already empty list changes nothing; the fill below starts from a clean
            // container.
            historyDetailContainer.removeAllViews();
            historyDetailContainer.setTag("ALL_CATEGORY");
            card.addAllHistoryRows(historyDetailContainer, history.actionsByCategory);
        }
    }
}
