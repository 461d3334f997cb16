/*
 * Drives the fragment's shared progress, statusColor and header background through its handler:
 * each run at or below 90 reposts itself after 10 ms and adds ten while keeping the level-2 risk
 * look, and a run at exactly 100 applies the safe look without reposting.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.lorlebex.antivirus.R;

// steps the header progress and switches to the safe colors at 100
class ProgressRunnable implements Runnable {
    final GraywareFragment fragment;

    ProgressRunnable(GraywareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Log.d("AV",""+fragment.progress);
        // From 0, ten runs reach 100 and the eleventh turns green; a start like 95 matches neither
        // branch and ends the loop unchanged.
        if (fragment.progress <= 90) {
            fragment.handler.postDelayed(this, 10);
            fragment.statusColor =
                    fragment.activity.getResources().getColor(R.color.clr_t_risklevel_2);
            fragment.progress += 10;
            fragment.headerLayout.setBackgroundDrawable(fragment.activity
                    .getResources().getDrawable(R.drawable.risk_header_gradient_level_2));
            fragment.updateStatusBarColor(fragment.activity);
        } else if (fragment.progress == 100) {
            fragment.statusColor = fragment.activity.getResources().getColor(R.color.clr_safe);
            fragment.headerLayout.setBackgroundDrawable(fragment.activity
                    .getResources().getDrawable(R.drawable.risk_header_gradient_green));
            fragment.updateStatusBarColor(fragment.activity);
        }
    }
}
