/*
 * Timer task that resets the themed password view, then uses postInvalidate because it runs off
 * the UI thread.
 */
package com.lorlebex.antivirus.ui.common;

import java.util.TimerTask;

class LocusThemeRefreshTask extends TimerTask {
	final LocusPassWordViewTheme themeView;
	LocusThemeRefreshTask(LocusPassWordViewTheme themeView) {
		this.themeView = themeView;
	}
	@Override
	public void run() {
		themeView.reset();
		themeView.postInvalidate();
	}
}
