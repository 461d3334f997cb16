package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;

/**
 * Plain action card (such as the "like us" card): inflates the bound layout, and a tap anywhere on
 * it goes to the parent's onAction.
 */
public class ActionSheetBuilder extends AnimatedCardView {

    public ActionSheetBuilder(Context ctx) {
        super(ctx);
    }

    @Override
    protected View createView(Object obj) {
        View view = this.inflater.inflate(this.layoutResId, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        });
        return view;
    }
}
