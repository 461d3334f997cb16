/*
 * Builds the view for a risk card that always uses the same block icon and background color,
 * whatever the risk type. createView receives the Risk as its argument, stores it in the inherited
 * risk field, and fills in the title, the HTML description and the action button label. The ignore
 * button is hidden, so tapping the card, which dismisses it, is the only action wired here.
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

public class FixedIconRiskCardView extends RiskCard {

    public FixedIconRiskCardView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Object view) {
        View cardView = inflater.inflate(layoutRes, null);

        // The argument must be a Risk, otherwise the cast throws ClassCastException.
        risk = (Risk) view;

        CustomTextView tvTitle = (CustomTextView) cardView.findViewById(R.id.tv_title);
        // A null or empty extra-info value hides the title instead of leaving a blank line.
        if (risk.getExtraInfo() != null && !risk.getExtraInfo().isEmpty()) {
            tvTitle.setText(risk.getExtraInfo());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        CustomTextView tvDesc = (CustomTextView) cardView.findViewById(R.id.tv_date);
        // The description is rendered as HTML, so tags in it become formatting.
        tvDesc.setText(Html.fromHtml(risk.getDescription()));

        LinearLayout tipsLayout = (LinearLayout) cardView.findViewById(R.id.tips_background);
        tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.av_card_fixed_icon));

        ((ImageView) cardView.findViewById(R.id.icon_imageview)).setImageResource(R.drawable.card_block_icon);

        LinearLayout leftLayout = (LinearLayout) cardView.findViewById(R.id.card_left_layout);

        CustomTextView ignoreButton = (CustomTextView) cardView.findViewById(R.id.button1);
        ignoreButton.setVisibility(View.GONE);

        CustomTextView actionButton = (CustomTextView) cardView.findViewById(R.id.button2);
        actionButton.setTextColor(context.getResources().getColor(R.color.av_white));
        // The label comes from the risk type's actionStr resource and is uppercased using the
        // device's default locale.
        actionButton.setText(context.getString(risk.getRiskType().actionStr).toUpperCase(Locale.getDefault()));

        cardView.setOnClickListener(new FixedIconRiskCardClickListener(this));

        return cardView;
    }
}
