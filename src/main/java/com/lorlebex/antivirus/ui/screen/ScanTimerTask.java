/*
 * Timer task that lowers the fragment's timeoutLeft by 500 on every tick, whether or not the
 * fragment is resumed. When the budget drops below zero and memScanDone is set, it posts
 * ScanFinishRunnable if the fragment is resumed or ScanNotifyRunnable if not, then cancels itself
 * so only one is posted. For example, a timeoutLeft of 900 becomes 400 and then -100, so the post
 * can happen on the second tick.
 */
package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

class ScanTimerTask extends TimerTask {
    final AvScanFragment fragment;
    final Handler handler;
    final TimerTask self = this;

    ScanTimerTask(AvScanFragment avScanFragment, Handler handler) {
        this.fragment = avScanFragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.fragment.isResumed) {
            this.fragment.timeoutLeft -= 500;
            Log.d("AV", "running : todoTaskCounter " + this.fragment.pendingEventCount + " totalTimerOut = " + this.fragment.timeoutLeft);
            if (this.fragment.timeoutLeft < 0 && this.fragment.memScanDone) {
                this.handler.post(new ScanFinishRunnable(this));
                this.self.cancel();
            }
        } else {
            this.fragment.timeoutLeft -= 500;
            Log.d("AV", "background: todoTaskCounter " + this.fragment.pendingEventCount + " totalTimerOut = " + this.fragment.timeoutLeft);
            if (this.fragment.timeoutLeft < 0 && this.fragment.memScanDone) {
                this.handler.post(new ScanNotifyRunnable(this));
                this.self.cancel();
            }
        }
    }
}
