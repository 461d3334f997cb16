package com.lorlebex.antivirus.ui.common;

import android.view.ViewTreeObserver;

/**
 * Removes itself after the first layout pass and stores the measured
 * size of the progress bar's view.
 */
class ProgressBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	/** reference to main progressbar instance */
	final CustomProgressBar progressBar;
	ProgressBarLayoutListener(CustomProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Removing itself first keeps this a one-shot listener; the sizes are read after layout,
		// when the measured values are set.
		progressBar.seekBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		progressBar.maxScore = progressBar.seekBar.getMeasuredWidth();
		progressBar.padding = progressBar.seekBar.getMeasuredHeight();
	}
}
