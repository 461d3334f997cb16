/*
 * Inflates a divider card, paints its root container with the report background colour and puts
 * the divider2 drawable behind the title text. Tapping anywhere on the card dismisses it.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

public class DividerCard extends AnimatedCardView {
    public DividerCard(Context context) {
        super(context);
    }


    @Override
    protected View createView(Object object) {
        // Inflating with a null parent means the layout's root layout parameters are not resolved
        // against any container.
        View view = inflater.inflate(layoutResId, null);
        RelativeLayout rootContainer = (RelativeLayout) view.findViewById(R.id.divider_root_container);
        rootContainer.setBackgroundColor(context.getResources().getColor(R.color.report_background));

        CustomTextView textTitle = (CustomTextView) view.findViewById(R.id.divider_text);
        textTitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.divider2));

        view.setOnClickListener(new DividerClickListener(this));
        return view;
    }


}
