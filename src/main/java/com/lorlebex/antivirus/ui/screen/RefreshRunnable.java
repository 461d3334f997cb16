package com.lorlebex.antivirus.ui.screen;

/**
 * Defers opening the risk screen until the handler runs this.
 */
class RefreshRunnable implements Runnable {

	final ScanFragmentHolder holder;

	RefreshRunnable(ScanFragmentHolder h) {
		holder = h;
	}

	@Override
	public void run() {
		holder.fragment.openRiskScreen();
	}
}
