/*
 * Builds a threat card view from a ThreatEntry and styles it by the entry's card type. createView
 * inflates the layout held in layoutResId and fills the title and the HTML-formatted detail. It
 * colours the banner and picks its icon and button label from the card type, then routes taps
 * through ActionCardClickListener to onAction.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Locale;

public class ActionCardView extends ItemCard {


    public ActionCardView(Context ctx) {
        super(ctx);
    }

    @Override
    protected View createView(Object param) {
        View rl = this.inflater.inflate(this.layoutResId, null);
        // The parameter must be a ThreatEntry; any other type throws ClassCastException here.
        this.item = (ThreatEntry)param;
        CustomTextView tv = (CustomTextView)rl.findViewById(R.id.card_title);


        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if(this.item.getTitle() == null || this.item.getTitle().isEmpty()) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(this.item.getTitle());
        }

        CustomTextView detailTV = (CustomTextView)rl.findViewById(R.id.card_detail);
        detailTV.setText(Html.fromHtml(this.item.getDetail()));

        //setup banner icon

        LinearLayout lLayout = (LinearLayout)rl.findViewById(R.id.risk_main_layout);
        lLayout.setBackgroundColor(this.context.getResources().getColor(this.item.getCardType().color));
        ImageView iv = (ImageView)rl.findViewById(R.id.risk_icon);
        iv.setImageResource(this.item.getCardType().getDrawableIndex());

        LinearLayout ll = (LinearLayout)rl.findViewById(R.id.btn_layout);

        CustomTextView scanPanel = (CustomTextView)rl.findViewById(R.id.action_buttonScan);
        scanPanel.setVisibility(View.GONE);

        CustomTextView tv2 = (CustomTextView)rl.findViewById(R.id.action_button);
        tv2.setTextColor(this.context.getResources().getColor(R.color.risk_btn_text_color));
        // The label is the card type's action string, upper-cased in the device locale.
        tv2.setText(this.context.getString(this.item.getCardType().actionStr).toUpperCase(Locale.getDefault()));

        // The whole card is clickable, not only the button.
        rl.setOnClickListener(new ActionCardClickListener(this));
        return rl;
    }
}
