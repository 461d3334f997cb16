/*
 * Timer task that, while the fragment is resumed, posts an AppNameTextRunnable on each tick so the
 * status text steps through the app list. The runnable advances nextIndex, not this task. Once the
 * fragment is no longer resumed, the task cancels itself.
 */
package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.TimerTask;

class AppNameTimerTask extends TimerTask {
    final AvScanFragment fragment;
    final List appList;
    final Handler handler;
    final TimerTask self = this;
    int nextIndex = 0;

    AppNameTimerTask(AvScanFragment avScanFragment, List list, Handler handler) {
        this.fragment = avScanFragment;
        this.appList = list;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.fragment.isResumed) {
            if (this.nextIndex < this.appList.size()) {
                try {
                    this.handler.post(new AppNameTextRunnable(this));
                } catch (Exception e) {
                    Log.e("AV", "Animation error");
                    // When posting fails, the entry is skipped so the next tick moves on to the
                    // following app.
                    this.nextIndex++;
                }
            }
        } else {
            this.self.cancel();
        }
    }
}
