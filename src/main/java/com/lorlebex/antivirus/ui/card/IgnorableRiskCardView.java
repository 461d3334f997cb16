/*
 * Builds the view for a risk card whose background color and icon come from the risk's type and
 * which has a working ignore button. createView stores the Risk it receives in the inherited risk
 * field, which the ignore listener later reads. This card differs from the other risk cards in
 * three ways: the title is set even when it is null or empty, the description is plain text hidden
 * only when null, and the ignore control is a RelativeLayout.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Locale;

public class IgnorableRiskCardView extends RiskCard {

    public IgnorableRiskCardView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Object view) {
        View cardView = inflater.inflate(layoutRes, null);

        // Must run before the ignore listener can fire, since that listener changes and saves this
        // field.
        risk = (Risk) view;
        LinearLayout tips_main_layout = (LinearLayout) cardView.findViewById(R.id.tips_background);
        tips_main_layout.setBackgroundColor(context.getResources().getColor(risk.getRiskType().color));

        CustomTextView tvTitle = (CustomTextView) cardView.findViewById(R.id.tv_title);
        Log.d("AV", "~~~card tvTitle " + risk.getExtraInfo());
        tvTitle.setText(risk.getExtraInfo());

        CustomTextView tvDesc = (CustomTextView) cardView.findViewById(R.id.tv_date);
        // Only null hides the description; an empty string leaves an empty view.
        if (risk.getDescription() != null) {
            tvDesc.setText(risk.getDescription());
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        ImageView icon = (ImageView) cardView.findViewById(R.id.icon_imageview);
        icon.setImageResource(risk.getRiskType().getDrawableIndex());

        RelativeLayout ignoreButton = (RelativeLayout) cardView.findViewById(R.id.button1);
        // Ignoring marks the risk IGNORED, saves it and slides the card out.
        ignoreButton.setOnClickListener(new IgnorableRiskIgnoreClickListener(this));

        CustomTextView actionButton = (CustomTextView) cardView.findViewById(R.id.button2);
        actionButton.setTextColor(context.getResources().getColor(R.color.av_white));
        // The label is the risk type's actionStr resource, uppercased in the default locale.
        actionButton.setText(context.getString(risk.getRiskType().actionStr).toUpperCase(Locale.getDefault()));

        cardView.setOnClickListener(new IgnorableRiskCardClickListener(this));

        return cardView;
    }

}
