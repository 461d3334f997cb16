/*
 * Click handler that closes the owning menu activity with a custom exit animation.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import com.lorlebex.antivirus.R;

class FinishClickListener2 implements View.OnClickListener {
    final ActivityMenu4 activity;

    FinishClickListener2(ActivityMenu4 menu) {
        activity = menu;
    }

    public void onClick(View view) {
        activity.finish();
        // Called after finish() so that the transition applies to this activity's exit.
        activity.overridePendingTransition(R.anim.shrink_from_top, R.anim.slide_in_left);
    }
}
