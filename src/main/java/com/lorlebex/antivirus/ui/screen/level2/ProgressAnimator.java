/*
 * Raises the owner's progress value by 10 every 10 ms. While it climbs, the red virus background
 * and status color are shown; when it reaches exactly 100, the green clean background and color
 * replace them.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.lorlebex.antivirus.R;

class ProgressAnimator  implements Runnable {
    final VirusScreenFragment owner;
    ProgressAnimator(VirusScreenFragment owner){this.owner = owner;}
	@Override
    public void run() {
        Log.d("AV", "" + owner.progressValue);
        // Starting from 0, it runs at 0, 10, ..., 90 and ends at 100, so the next run takes the
        // green branch and stops rescheduling. Starting from 5, it climbs to 95 and then matches
        // neither branch.
        if (owner.progressValue <= 90) {
            owner.handler.postDelayed(this, 10);
            owner.statusBarColor = owner.activity.getResources().getColor(R.color.level1_red);
            owner.progressValue += 10;
            owner.backgroundLayout.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable
                    .virus_bg));
            owner.applyStatusBarColor();

        } else if (owner.progressValue == 100) {
            owner.statusBarColor = owner.activity.getResources().getColor(R.color
                    .scan_finished_green);
            owner.backgroundLayout.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable
                    .clean_bg));
            owner.applyStatusBarColor();
        }
    }
}
