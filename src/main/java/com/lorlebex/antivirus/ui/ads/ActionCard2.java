/*
 * Builds the view for one threat entry card: a risk-coloured box, the title, an optional
 * description, the risk icon, an ignore button and an upper-cased action label. A tap on the card
 * body is handed to handleTap.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Locale;

public class ActionCard2 extends ItemCard {
    public ActionCard2(Context context) {
        super(context);
    }

    @Override
    protected View createView(Object object) {
        View rootView = inflater.inflate(layoutResId, null);
        // Assigns item here because bind sets it only after createView returns, and the lines and
        // listeners below read it.
        item = (ThreatEntry) object;
        LinearLayout colorBox = (LinearLayout) rootView.findViewById(R.id.card_item_colorBox);
        colorBox.setBackgroundColor(context.getResources().getColor(item.getRisk().color));
        CustomTextView tvTitle = (CustomTextView) rootView.findViewById(R.id.card_title);

        Log.d("AV", "~~~card tvTitle "+item.getTitle());
        tvTitle.setText(item.getTitle());
        CustomTextView tvDescription = (CustomTextView) rootView.findViewById(R.id.card_description);
        // A null description hides the text view with GONE, so it takes no layout space.
        if (item.getDescription() != null) {
            tvDescription.setText(item.getDescription());
        } else {
            tvDescription.setVisibility(View.GONE);
        }
        ImageView iconSmile = (ImageView) rootView.findViewById(R.id.card_risk_icon);
        iconSmile.setImageResource(item.getRisk().getDrawableIndex());
        RelativeLayout btnCancel = (RelativeLayout) rootView.findViewById(R.id.tvCardCancel);
        // The ignore button marks the entry ignored and plays the card's dismissal; see
        // ActionCardIgnoreListener.
        btnCancel.setOnClickListener(new ActionCardIgnoreListener(this));

        CustomTextView tvAction = (CustomTextView)rootView.findViewById(R.id.btnUninstallApp);
        tvAction.setTextColor(context.getResources().getColor(R.color.bg_card_risk_watch_light));
        // The label comes from the risk's string resource and is upper-cased in the device's
        // default locale.
        tvAction.setText(context.getString(item.getRisk().actionStr).toUpperCase(
                Locale.getDefault()));


        rootView.setOnClickListener(new ActionCardTapListener(this));

        return rootView;
    }
}
