/*
 * Steps the fragment's look forward on its handler. Each run reposts itself, raises the shared
 * pendingIndex and reapplies the in-progress background and status-bar color, until the index
 * passes 90 and the final look is applied once.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

class ProgressBarRunnable implements Runnable {
    final GrayWareFragment fragment;

    ProgressBarRunnable(GrayWareFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    // Advances the progress by 10 every 10 ms; at 100 the final background and color are applied.
    public void run() {
        Log.d("AV", new StringBuilder().append(this.fragment.pendingIndex).append("").toString());
        // Starting from 0, the index goes 10, 20 … 100 over ten runs, and the eleventh run finds
        // 100 and stops reposting. An index that passes 90 without equalling 100 stops with no
        // final change.
        if (this.fragment.pendingIndex > 90) {
            if (this.fragment.pendingIndex == 100) {
                // statusBarColor must be set before applyStatusBarColor is called, since the
                // fragment applies that shared field.
                this.fragment.statusBarColor = this.fragment.activity.getResources().getColor(2131493016);
                this.fragment.rootLayout.setBackgroundDrawable(this.fragment.activity.getResources().getDrawable(2130838406));
                this.fragment.applyStatusBarColor(this.fragment.activity);
            }
        } else {
            this.fragment.handler.postDelayed(this, 10L);
            this.fragment.statusBarColor = this.fragment.activity.getResources().getColor(2131492996);
            this.fragment.pendingIndex = (this.fragment.pendingIndex + 10);
            this.fragment.rootLayout.setBackgroundDrawable(this.fragment.activity.getResources().getDrawable(2130838416));
            this.fragment.applyStatusBarColor(this.fragment.activity);
        }
        return;
    }
}
