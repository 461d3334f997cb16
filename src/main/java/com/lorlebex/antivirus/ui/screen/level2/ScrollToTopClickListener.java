/*
 * Scrolls the app list smoothly back to its first position when the pinned sensitive header is
 * tapped.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
	final AppLockFirstTimeFragment owner;

	ScrollToTopClickListener(AppLockFirstTimeFragment nestedFragment) {
		owner = nestedFragment;
	}
	@Override
		public void onClick(View v) {
			owner.listView.smoothScrollToPosition(0);
		}
}
