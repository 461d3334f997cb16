/*
 * Finishes closing a row that had been expanded but is no longer the selected one. It marks only
 * its own captured position as collapsed and leaves expandedPosition alone, because another row
 * may now be selected.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class PositionCollapseListener implements Animation.AnimationListener {

	final AppListAdapter3 adapter;
	final AppViewHolder2 holder;
	final int position;
	PositionCollapseListener(AppListAdapter3 adapter, AppViewHolder2 holder, int position){
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		holder.expandPanel.setVisibility(View.GONE);
		adapter.expandedStates.put(position, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
