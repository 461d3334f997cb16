/*
 * Drives a short color animation on the grayware fragment by re-posting itself every 10 ms through
 * the fragment's handler. Each run writes the fragment's shared fields pendingIndex, accentColor
 * and the header background, then calls applyAccentColor to apply the color.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

class ProgressRunnable2 implements Runnable {

    final NAGraywareFragment fragment;

    ProgressRunnable2(NAGraywareFragment fragment) {
        this.fragment = fragment;
    }

    // Steps the index by 10 until it reaches 100, then switches to the result colors.
    @Override
    public void run() {
        Log.d("AV", fragment.pendingIndex + "");
        // Example: starting at 0, ten runs step the index 0, 10, …, 90 to 100, and the run that
        // sees 100 sets the final colors without re-posting, which ends the loop. A start value
        // that is not a multiple of 10, such as 5, passes 95 and never hits 100, so the final
        // colors are never set.
        if (fragment.pendingIndex <= 90) {
            fragment.handler.postDelayed(this, 10);
            fragment.accentColor = fragment.activity.getResources().getColor(2131558531);
            fragment.pendingIndex += 10;
            fragment.headerLayout.setBackgroundDrawable(fragment.activity.getResources().getDrawable(2130838372));
            fragment.applyAccentColor(fragment.activity);
        } else if (fragment.pendingIndex == 100) {
            fragment.accentColor = fragment.activity.getResources().getColor(2131558551);
            fragment.headerLayout.setBackgroundDrawable(fragment.activity.getResources().getDrawable(2130838362));
            fragment.applyAccentColor(fragment.activity);
        }
    }
}
