/*
 * Toggles a dated section's detail list between every action of that day and hidden, reporting the
 * click with the section's date text. The ALL_CATEGORY tag marks a list filled with the whole day,
 * so a list holding a single category is replaced instead of closed.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionLog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class DateClickListener implements View.OnClickListener {
    final ActionHistoryCard card;
    final ActionLog history;
    final String dateText;
    final View view;

    DateClickListener(ActionHistoryCard card, String text, View view, ActionLog history) {
        this.card = card;
        this.dateText = text;
        this.view = view;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        // The date text keeps its newline, so the label ends with day, line break, month.
        String trackID = "/" + FragFactory.AVFragment.RiskScreen.gaScreenName + "/Activity Report and History/" + dateText;
        ((ActivityMain)card.context).trackHistoryClick(trackID);

        LinearLayout historyDetailContainer = (LinearLayout) view.findViewById(R.id.card_history_detail_scroll_container);
        if(historyDetailContainer.getChildCount() > 0) {
            // Reference comparison. String literals are interned, so a tag set from this same
            // literal in any class here compares equal.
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
            card.addAllHistoryRows(historyDetailContainer, history.actionsByCategory);
        }
    }
}
