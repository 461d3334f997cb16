package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.R;

/**
 * Toolbar back of ActivityLevel3 (twin of the level-2 FinishClickListener): finishes with the slide
 * animations.
 */
class FinishClickListener implements View.OnClickListener {
    final ActivityLevel3 activity;

    FinishClickListener(ActivityLevel3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out);
    }
}
