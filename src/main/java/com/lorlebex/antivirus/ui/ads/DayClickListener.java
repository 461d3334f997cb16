/*
 * Toggles the full action list of one past day inside that day's expandable container, which the
 * category tiles of the same row also fill. An empty container is filled and its evidence
 * container shown; a container tagged "ALL_CATEGORY" is emptied and hidden; one holding a category
 * list is refilled with every category.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.HistoryDay;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class DayClickListener implements View.OnClickListener {

    /**
     * Label text built by fillDay, such as "05\nMar", reused as the last segment of the logged
     * screen path.
     */
    final String dateString;
    final View view;
    final HistoryCard card;
    final HistoryDay day;

    DayClickListener(HistoryCard card, String dateString,View view, HistoryDay day) {
        this.card = card;
        this.dateString = dateString;
        this.view = view;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        String screenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/Activity Report and History/"+dateString;
        ((ActivityMain)card.context).trackHistoryClick(screenName);

        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.expandable_container);
        if(linearLayout.getChildCount() > 0){
            // The reference comparison matches because every "ALL_CATEGORY" literal in these
            // classes is the same interned String.
            if(linearLayout.getTag()=="ALL_CATEGORY") {
                linearLayout.removeAllViews();
                LinearLayout linearLayout1 =  (LinearLayout)view.findViewById(R.id.historyEvidenceContainer);
                linearLayout1.setVisibility(View.GONE);
            }else {
                linearLayout.removeAllViews();
                linearLayout.setTag("ALL_CATEGORY");
                card.addAllItems(linearLayout, day.actionsByCategory);
            }
        }else{
            LinearLayout linearLayout2 = (LinearLayout)view.findViewById(R.id.historyEvidenceContainer);
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            linearLayout.setTag("ALL_CATEGORY");
            card.addAllItems(linearLayout, day.actionsByCategory);
        }
    }
}
