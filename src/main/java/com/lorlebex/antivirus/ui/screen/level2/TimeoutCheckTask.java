/*
 * Timer task that counts down AdupsFragment's remainingMs. On timeout it hands the finish
 * animation to the handler's thread and cancels itself.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

class TimeoutCheckTask extends TimerTask {

    final ProgressEndListener owner;
    final Handler handler;
    /**
     * Alias of this task, used for the cancel call in run.
     */
    final TimerTask selfTask;

    TimeoutCheckTask(ProgressEndListener owner, Handler handler) {
        this.selfTask = this;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Ticks while the fragment is not resumed leave the countdown untouched.
        if(owner.fragment.resumed) {
            owner.fragment.remainingMs -= owner.fragment.timeoutMs;
            Log.d("AV", "running : todoTaskCounter totalTimerOut = " + owner.fragment.remainingMs + " " + owner.fragment.scanFinished);
            // Because && binds tighter than ||, this finishes when the value is below 0 with the
            // scan done, or below -8000 without it.
            if (owner.fragment.remainingMs < 0 && owner.fragment.scanFinished || owner.fragment.remainingMs < -8000 && !owner.fragment.scanFinished) {
                // Posted through the handler so the animation starts off the Timer thread.
                handler.post(new TimeoutFinishRunnable(this));
                selfTask.cancel();
            }
        }
    }
}
