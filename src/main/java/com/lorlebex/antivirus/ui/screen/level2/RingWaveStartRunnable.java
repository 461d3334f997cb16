/*
 * Schedules two rings on the WiFi screen's ring-wave view, one under each of the left and right
 * icons, placed vertically at the root layout's height minus the bottom bar's height.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.ViewGroup;

class RingWaveStartRunnable implements Runnable {

	final WifiFragment fragment;
	RingWaveStartRunnable(WifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int[] locations = {0, 0};
		fragment.leftIcon.getLocationOnScreen(locations);
		Log.d("###", locations[0] + " " + locations[1]);
		// Centres the ring on the icon horizontally: an icon at screen x 100 that is 48 wide gives
		// x 124.
		fragment.ringWave.scheduleRing(locations[0] + fragment.leftIcon.getWidth()/2,
				fragment.rootLayout.getHeight() - fragment.bottomBar.getHeight(),
				1000);
		fragment.rightIcon.getLocationOnScreen(locations);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)fragment.rightIcon.getLayoutParams();
		Log.d("###", locations[0] + " " + locations[1]);
		// The right icon's ring also adds the icon's top margin to y.
		fragment.ringWave.addRing(locations[0] + fragment.rightIcon.getWidth()/2,
				fragment.rootLayout.getHeight() - fragment.bottomBar.getHeight() + param.topMargin,
				10);
	}
}
