package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final ActivityMenu4 activity;

    FinishClickListener2(ActivityMenu4 menu) {
        activity = menu;
    }

    /**
     * overridePendingTransition must follow finish() here to set the exit animation.
     */
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(2130968619, 2130968623);
    }
}
