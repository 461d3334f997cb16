package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class Menu3CloseListener implements View.OnClickListener {

	final ActivityMenu3 menu;
	Menu3CloseListener(ActivityMenu3 menu){
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		menu.finish();
		// This must follow finish() so this transition replaces the default exit animation.
		menu.overridePendingTransition(2130968623, 2130968627);
	}
}
