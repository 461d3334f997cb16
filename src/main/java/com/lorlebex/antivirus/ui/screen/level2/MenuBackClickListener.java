/*
 * Closes the given ActivityMenu1 when the view is clicked and plays a slide transition.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.R;

class MenuBackClickListener implements View.OnClickListener {

    final ActivityMenu1 activity;

    MenuBackClickListener(ActivityMenu1 menu) {
        activity = menu;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
        // Called right after finish, this transition applies to the exit: the screen below slides
        // in from the left as this one slides out to the right.
        activity.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);

    }
}
