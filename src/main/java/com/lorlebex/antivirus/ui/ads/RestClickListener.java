/*
 * Toggles the full list of older actions in the older row's expandable container, logging the tap
 * under a path ending in "/Rest" first. The container's tag says what it shows: "ALL_CATEGORY" for
 * this list, or a category key when a category tile filled it.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.HistoryDay;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class RestClickListener implements View.OnClickListener {

    final View view;
    final HistoryCard card;
    final HistoryDay day;

    RestClickListener(HistoryCard card, View view, HistoryDay day) {
        this.card = card;
        this.view = view;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        String screenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/Activity Report and History/Rest";
        ((ActivityMain)card.context).trackHistoryClick(screenName);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.expandable_container);
        // Empty: show the evidence container and list everything. Tagged "ALL_CATEGORY": a second
        // tap, so empty and hide. Otherwise a category list is replaced by all items and stays
        // visible.
        if (linearLayout.getChildCount() > 0) {
            // == works here because all "ALL_CATEGORY" literals are one interned String.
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
