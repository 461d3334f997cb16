package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

/**
 * Timer tick for the first phase. When the countdown runs out and the risk scan is done, it hands
 * off to ProgressAnimator.
 */
class ProgressTickTask extends TimerTask {

	final ScanStartListener parent;
	final Handler handler;
	final TimerTask selfTask = this;

	ProgressTickTask(ScanStartListener parent, Handler handler) {
		this.parent = parent;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Nothing counts down while the fragment is not resumed, so this phase pauses instead of
		// expiring.
		if (parent.parent.isResumed) {
			parent.parent.timeoutLeft -= parent.parent.shortDuration;
			Log.d("AV", "running : todoTaskCounter " + parent.parent.pendingEventCount
					+ " totalTimerOut = " + parent.parent.timeoutLeft);
			// Time out and callback is returned
			if (parent.parent.timeoutLeft < 0 && parent.parent.riskScanDone) {

				// This runs on the Timer thread, so the animation is posted through the handler.
				handler.post(new ProgressAnimator(this));

				// Stops further ticks so the animator is posted only once.
				selfTask.cancel();
			}
		}
	}
}
