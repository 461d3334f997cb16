package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.TimerTask;

/**
 * Each tick posts one list entry to the title text. index advances in the posted runnable.
 */
class ListTextUpdateTask extends TimerTask {

	final ScanScreenFragment owner;
	final List items;
	final Handler handler;
	final TimerTask selfTask = this;

	int index = 0;

	ListTextUpdateTask(ScanScreenFragment owner, List l, Handler h) {
		this.owner = owner;
		this.items = l;
		this.handler = h;
	}

	@Override
	public void run() {
		if (owner.isResumed) {
			// Ticks after the last entry do nothing, but the task stays scheduled until the
			// fragment pauses.
			if (index < items.size()) {
				try {
					handler.post(new ListTextUpdateRunnable(this));
				} catch (Exception e) {
					Log.e("AV", "Animation error");
					// If posting throws, that entry is skipped.
					index++;
				}
			}
		} else {
			// Stops permanently once not resumed; it never restarts by itself.
			selfTask.cancel();
		}
	}
}
