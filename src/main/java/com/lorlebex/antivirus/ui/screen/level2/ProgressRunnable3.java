/*
 * Steps the virus header through a pending look by reposting itself every 10 ms on the fragment's
 * handler while the shared pendingCount is at most 90, then applies the final accent colour and
 * header background once the count reaches 100.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.lorlebex.antivirus.R;

class ProgressRunnable3 implements Runnable {

	final VirusFragment fragment;

	ProgressRunnable3(VirusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Log.d("AV", "" + fragment.pendingCount);
		// Starting from 0, ten pending passes raise the count to 100; the repost made during the
		// pass at 90 then takes the final branch.
		if (fragment.pendingCount <= 90) {
			fragment.handler.postDelayed(this, 10L);
			fragment.accentColor = fragment.activity.getResources().getColor(R.color.pending_color);
			fragment.pendingCount += 10;

			fragment.headerLayout
					.setBackgroundDrawable(fragment.activity.getResources().getDrawable(
							R.drawable.header_pending_bg));
			fragment.applyStatusBarColor();
		} else if (fragment.pendingCount == 100) {
			fragment.accentColor = fragment.activity.getResources().getColor(R.color.accent_color_a);
			fragment.headerLayout.setBackgroundDrawable(fragment.activity.getResources()
					.getDrawable(R.drawable.header_bg_a));
			fragment.applyStatusBarColor();
		}
	}
}
