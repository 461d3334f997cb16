/*
 * Shows the next scanned app's path after the scanning label in the fragment's status text, on the
 * handler's thread, then advances the timer task's shared index.
 */
package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;

class AppNameTextRunnable implements Runnable {
    final AppNameTimerTask task;

    AppNameTextRunnable(AppNameTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Several posts can be queued before any of them runs, so the bound is checked again here.
        if (this.task.nextIndex < this.task.appList.size()) {
            this.task.fragment.statusText.setText(this.task.fragment.activity.getResources().getString(R.string.scanning) + " " + ((NewAppInfo) this.task.appList.get(this.task.nextIndex)).getPath());
            this.task.nextIndex++;
        }
    }
}
