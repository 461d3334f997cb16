/*
 * Timer task that ticks every 500 ms after the first progress animation and subtracts 500 from the
 * fragment's timeoutLeft on each tick while the fragment is resumed. Once that budget is below
 * zero and memScanDone is set, it posts FinalProgressRunnable on the handler and cancels itself.
 * Ticks while the fragment is not resumed change nothing, so the countdown pauses.
 */
package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final ProgressAnimListener listener;
    final Handler handler;
    /**
     * Holds this task so run() can cancel it.
     */
    final TimerTask self;

    ProgressTimerTask(ProgressAnimListener progressAnimListener, Handler handler) {
        this.self = this;
        this.listener = progressAnimListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.listener.animateRunnable.task.listener.fragment.isResumed) {
            this.listener.animateRunnable.task.listener.fragment.timeoutLeft -= 500;
            Log.d("AV", "running : todoTaskCounter " + this.listener.animateRunnable.task.listener.fragment.pendingEventCount + " totalTimerOut = " + this.listener.animateRunnable.task.listener.fragment.timeoutLeft);
            // Example: with timeoutLeft 1200, ticks leave 700, 200, then -300, so the third
            // tick, at 1000 ms, may post. cancel() prevents a second post.
            if (this.listener.animateRunnable.task.listener.fragment.timeoutLeft < 0 && this.listener.animateRunnable.task.listener.fragment.memScanDone) {
                this.handler.post(new com.lorlebex.antivirus.ui.screen.FinalProgressRunnable(this));
                this.self.cancel();
            }
        }
    }
}
