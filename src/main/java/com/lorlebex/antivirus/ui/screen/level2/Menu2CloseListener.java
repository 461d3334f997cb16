package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.R;

/**
 * Toolbar back of ActivityMenu2 (as Menu3CloseListener does for ActivityMenu3): finishes with the
 * slide-out animation.
 */
class Menu2CloseListener implements View.OnClickListener {

	final ActivityMenu2 menu;

	Menu2CloseListener(ActivityMenu2 menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.finish();
		menu.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
