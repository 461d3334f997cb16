/*
 * Finishes closing the selected row in AppListAdapter3 once its slide-out animation ends.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {

	final AppListAdapter3 adapter;
	final AppViewHolder2 holder;
	CollapseAnimationListener(AppListAdapter3 adapter,AppViewHolder2 holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		holder.expandPanel.setVisibility(View.GONE);
		// Records the collapse under the current expandedPosition before resetting it to -1; in
		// the reverse order the state would be stored under -1.
		adapter.expandedStates.put(adapter.expandedPosition, false);
		adapter.expandedPosition = -1;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
