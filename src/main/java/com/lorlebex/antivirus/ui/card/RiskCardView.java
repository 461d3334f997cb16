/*
 * Builds the view for a risk card whose background color and icon come from the risk's type.
 * createView receives the Risk as its argument, stores it in the inherited risk field, and fills
 * in the title, the HTML description and the action label. The ignore button is hidden, and
 * tapping the card dismisses it.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Locale;

public class RiskCardView extends RiskCard {

    public RiskCardView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Object view) {
        View cardView = inflater.inflate(layoutRes, null);

        // The argument must be a Risk, otherwise the cast throws ClassCastException.
        risk = (Risk) view;

        CustomTextView tvTitle = (CustomTextView) cardView.findViewById(R.id.tv_title);
        // A null or empty extra-info value hides the title.
        if (risk.getExtraInfo() != null && !risk.getExtraInfo().isEmpty()) {
            tvTitle.setText(risk.getExtraInfo());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        CustomTextView tvDesc = (CustomTextView) cardView.findViewById(R.id.tv_date);
        // The description is rendered as HTML, so tags in it become formatting.
        tvDesc.setText(Html.fromHtml(risk.getDescription()));

        LinearLayout tipsLayout = (LinearLayout) cardView.findViewById(R.id.tips_background);
        // The color resource comes from the risk type, so each type can tint the card differently.
        tipsLayout.setBackgroundColor(context.getResources().getColor(risk.getRiskType().color));

        ((ImageView) cardView.findViewById(R.id.icon_imageview)).setImageResource(risk.getRiskType().getDrawableIndex());

        LinearLayout leftLayout = (LinearLayout) cardView.findViewById(R.id.card_left_layout);

        CustomTextView ignoreButton = (CustomTextView) cardView.findViewById(R.id.button1);
        ignoreButton.setVisibility(View.GONE);

        CustomTextView actionButton = (CustomTextView) cardView.findViewById(R.id.button2);
        actionButton.setTextColor(context.getResources().getColor(R.color.av_white));
        // The label is the risk type's actionStr resource, uppercased in the default locale.
        actionButton.setText(context.getString(risk.getRiskType().actionStr).toUpperCase(Locale.getDefault()));

        cardView.setOnClickListener(new RiskCardClickListener(this));

        return cardView;
    }
}
