/*
 * Timer task that resets the password view, then redraws it with postInvalidate because it runs
 * off the UI thread.
 */
package com.lorlebex.antivirus.ui.common;

import java.util.TimerTask;

class LocusRefreshTask extends TimerTask {
	final LocusPassWordView passwordView;
	LocusRefreshTask(LocusPassWordView passwordView) {
		this.passwordView = passwordView;
	}
	@Override
	public void run() {
		passwordView.reset();
		passwordView.postInvalidate();
	}
}
