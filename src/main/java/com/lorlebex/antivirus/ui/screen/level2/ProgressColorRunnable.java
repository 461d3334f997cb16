package com.lorlebex.antivirus.ui.screen.level2;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

/**
 * Applies an opaque white SRC_IN color filter to the progress bar's indeterminate drawable.
 */
class ProgressColorRunnable implements Runnable 
{
	final AppBackupListFragment screen;
	final ProgressBar progressBar;
	ProgressColorRunnable(AppBackupListFragment screen, ProgressBar progressBar) 
	{
		this.screen = screen;
		this.progressBar = progressBar;
	}

	public void run() 
	{
		progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
	}
	
}
