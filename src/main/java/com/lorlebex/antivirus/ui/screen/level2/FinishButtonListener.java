/*
 * Closes the given ActivityMenu3 on click and replaces its exit animation with the shrink-from-top
 * and slide-in-left animations.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import com.lorlebex.antivirus.R;

class FinishButtonListener implements View.OnClickListener
{
    final ActivityMenu3 activity;

    FinishButtonListener(ActivityMenu3 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        // Called after finish so it applies to this exit.
        activity.overridePendingTransition(R.anim.shrink_from_top, R.anim.slide_in_left);
    }
}
