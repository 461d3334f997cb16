/*
 * When the expand slide ends, marks the row at expandedPosition as expanded, reading the position
 * at that moment. A later redraw, after another row is selected, then slides this row shut.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

	final AppListAdapter3 adapter;
	ExpandAnimationListener(AppListAdapter3 adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		adapter.expandedStates.put(adapter.expandedPosition, true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
