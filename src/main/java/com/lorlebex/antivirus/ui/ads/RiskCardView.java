/*
 * Builds a scan-risk card from a ThreatEntry. The title and HTML detail come from the entry and
 * the button label from its card type, while the banner colour and icon are fixed scan resources.
 * Taps anywhere on the card reach onAction through RiskCardClickListener.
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

public class RiskCardView extends ItemCard {

    public RiskCardView(Context ctx) {
        super(ctx);
    }

    @Override
    protected View createView(Object param) {
        View rl = this.inflater.inflate(this.layoutResId, null);
        // A parameter that is not a ThreatEntry throws ClassCastException here.
        this.item = (ThreatEntry)param;
        CustomTextView tv = (CustomTextView)rl.findViewById(R.id.card_title);


        // A null or empty title hides the title view.
        if(this.item.getTitle() == null || this.item.getTitle().isEmpty()) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(this.item.getTitle());
        }

        CustomTextView detailTV = (CustomTextView)rl.findViewById(R.id.card_detail);
        detailTV.setText(Html.fromHtml(this.item.getDetail()));

        //setup banner icon

        LinearLayout lLayout = (LinearLayout)rl.findViewById(R.id.risk_main_layout);
        // Unlike ActionCardView, the colour and icon here ignore the card type.
        lLayout.setBackgroundColor(this.context.getResources().getColor(R.color.risk_bg_color_scan));
        ImageView iv = (ImageView)rl.findViewById(R.id.risk_icon);
        iv.setImageResource(R.drawable.actionbar_icon_scan);

        LinearLayout ll = (LinearLayout)rl.findViewById(R.id.btn_layout);

        CustomTextView scanPanel = (CustomTextView)rl.findViewById(R.id.action_buttonScan);
        scanPanel.setVisibility(View.GONE);

        CustomTextView tv2 = (CustomTextView)rl.findViewById(R.id.action_button);
        tv2.setTextColor(this.context.getResources().getColor(R.color.risk_btn_text_color));
        // The label is upper-cased using the device's default locale.
        tv2.setText(this.context.getString(this.item.getCardType().actionStr).toUpperCase(Locale.getDefault()));

        rl.setOnClickListener(new RiskCardClickListener(this));
        return rl;
    }
}
