/*
 * Second stage of the scan animation, started by ScanStartAnimListener and handing off to
 * ProgressAnimateRunnable. Each tick subtracts scanDuration, the same value as the timer period,
 * but only while the fragment is resumed, so paused time does not count. Cancelling right after
 * the post limits it to one progress animation.
 */
package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

/**
 * Counts down timeoutLeft and, once it is spent and the browsing scan is done, posts the
 * progress animation.
 */
class ScanStartTimerTask extends TimerTask {
    final ScanStartAnimListener listener;
    final Handler handler;
    final TimerTask self = this;

    ScanStartTimerTask(ScanStartAnimListener animListener, Handler handler) {
        this.listener = animListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.listener.fragment.isResumed) {
            this.listener.fragment.timeoutLeft -= this.listener.fragment.scanDuration;
            Log.d("AV", "running : todoTaskCounter " + this.listener.fragment.pendingEventCount + " totalTimerOut = " + this.listener.fragment.timeoutLeft);
            if (this.listener.fragment.timeoutLeft < 0 && this.listener.fragment.browsingScanDone) {
                this.handler.post(new ProgressAnimateRunnable(this));
                this.self.cancel();
            }
        }
    }
}
