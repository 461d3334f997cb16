/*
 * Click handler with an empty onClick: a view given it handles taps but takes no action.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class IdleClickListenerD implements View.OnClickListener {

	final FragmentAppManager manager;
	IdleClickListenerD(FragmentAppManager manager){
		this.manager = manager;
	}
	@Override
	public void onClick(View v) {
		//Do Nothing
	}
}
