/*
 * On click, closes ActivityLevel2 and sets its exit transition.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.R;

class ToolbarBackListener implements View.OnClickListener {
    final ActivityLevel2 activity;

    ToolbarBackListener(ActivityLevel2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        // Placed right after finish() so these slide animations replace the default transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
