package com.lorlebex.heartpulse;

import android.view.View;

/**
 * Editing the address clears the previous verdict.
 */
class UrlEditListener implements View.OnClickListener {
    final HeartBleedCheckActivity activity;

    UrlEditListener(HeartBleedCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.views.urlCheckIcon.setVisibility(View.INVISIBLE);
    }
}
