/*
 * Back-arrow handler for ActivityLevel2 that finishes the activity, then applies the slide-in and
 * slide-out animations to that exit.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.R;

class FinishClickListener implements View.OnClickListener {
    final ActivityLevel2 activity;

    FinishClickListener(ActivityLevel2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out);
    }
}
