package com.lorlebex.antivirus;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Hides the "is it legit?" choice.
 */
class LegitIgnoreClickListener implements View.OnClickListener {
    final AppDetailActivity activity;
    final LinearLayout container;

    LegitIgnoreClickListener(AppDetailActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.setVisibility(View.GONE);
    }
}
