package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

/**
 * Second-phase tick. It waits for updatePending, not riskScanDone.
 */
class SecondTickTask extends TimerTask {

	final SecondTimerStarter parent;
	final Handler handler;
	final TimerTask selfTask  = this;

	SecondTickTask(SecondTimerStarter parent, Handler h) {
		this.parent = parent;
		this.handler = h;
	}

	@Override
	public void run() {
		// Counts down only while resumed, so time spent paused is not counted.
		if (parent.owner.task.parent.parent.isResumed) {
			parent.owner.task.parent.parent.timeoutLeft -= 500;
			Log.d("AV",
					"running : todoTaskCounter "
							+ parent.owner.task.parent.parent.pendingEventCount
							+ " totalTimerOut = "
							+ parent.owner.task.parent.parent.timeoutLeft);

			// Both conditions are needed: the countdown has gone below zero and updatePending is
			// set.
			if (parent.owner.task.parent.parent.timeoutLeft < 0 && parent.owner.task.parent.parent.updatePending) {

				// Posted back to the handler's thread. The task then cancels itself, so this is
				// queued only once.
				handler.post(new FinalProgressAnimator(this));

				selfTask.cancel();
			}
		}
	}
}
