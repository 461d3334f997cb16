package com.lorlebex.antivirus.ui.screen.shortcut;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ActivityShortCut activity;

    CloseClickListener(ActivityShortCut activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
