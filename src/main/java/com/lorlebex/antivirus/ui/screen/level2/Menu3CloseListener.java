/*
 * Closes the menu screen and replaces its exit animation. overridePendingTransition must follow
 * finish immediately to apply to that transition.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import com.lorlebex.antivirus.R;

class Menu3CloseListener implements View.OnClickListener {

	final ActivityMenu3 menu;
	Menu3CloseListener(ActivityMenu3 menu){
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		menu.finish();
		menu.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
