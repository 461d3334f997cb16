package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

/**
 * Counts down in 500 ms steps even in the background. Whether the fragment is resumed at expiry
 * decides the outcome.
 */
class ScanProgressTask extends TimerTask {

	final ScanScreenFragment owner;
	final Handler handler;
	final TimerTask selfTask  = this;

	ScanProgressTask(ScanScreenFragment owner, Handler h) {
		this.owner = owner;
		this.handler = h;
	}

	@Override
	public void run() {
		// Resumed: finish on screen. Otherwise: post a notification instead.
		if(owner.isResumed) {
			owner.timeoutLeft -= 500;
			Log.d("AV", "running : todoTaskCounter " + owner.pendingEventCount
					+ " totalTimerOut = " + owner.timeoutLeft);
			// Time out and callback is returned
			if (owner.timeoutLeft < 0 && owner.updatePending) {
				handler.post(new ScanCompleteRunnable(this));
				// Cancelled in both branches after posting, so at most one of the two runnables is
				// queued.
				selfTask.cancel();
			}
		} else {
			owner.timeoutLeft -= 500;
			Log.d("AV", "background: todoTaskCounter " + owner.pendingEventCount
					+ " totalTimerOut = " + owner.timeoutLeft);
			// Time out and callback is returned
			if (owner.timeoutLeft < 0 && owner.updatePending) {
				handler.post(new ScanNotificationRunnable(this));
				selfTask.cancel();
			}
		}
	}
}
