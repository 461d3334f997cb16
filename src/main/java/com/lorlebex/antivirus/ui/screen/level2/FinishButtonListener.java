package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class FinishButtonListener implements View.OnClickListener
{
    final ActivityMenu3 activity;

    FinishButtonListener(ActivityMenu3 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // overridePendingTransition must follow finish() directly to replace the exit animation.
        activity.finish();
        activity.overridePendingTransition(2130968619, 2130968623);
    }
}
