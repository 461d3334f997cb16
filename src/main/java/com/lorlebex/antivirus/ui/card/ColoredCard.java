/*
 * Card whose inflated layout gets a primary-green background and a notification-style background
 * on its action text. Tapping anywhere on its view dismisses the card.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

public class ColoredCard extends CardAbstract {

    public ColoredCard(Context context) {
        super(context);
    }

    @Override
    protected View createView(Object data) {
        View view = inflater.inflate(layoutRes, null);
        RelativeLayout background = (RelativeLayout) view.findViewById(R.id.colored_card_layout);
        background.setBackgroundColor(context.getResources().getColor(R.color.primary_green));
        background.setVisibility(View.VISIBLE);

        CustomTextView button = (CustomTextView) view.findViewById(R.id.text_action);
        button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.notification_action_background));
        // The listener sits on the root view, so a tap anywhere reaches dismiss, which
        // CardAbstract forwards to the parent listener.
        view.setOnClickListener(new ColoredCardClickListener(this));
        return view;
    }
}
