/*
 * Closes ActivityMenu4 with a slide animation. The transition override must come right after
 * finish, because it applies to the transition that finish has just requested.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import com.lorlebex.antivirus.R;

class Menu4CloseListener implements View.OnClickListener {

	final ActivityMenu4 activity;
	Menu4CloseListener(ActivityMenu4 activity){
		this.activity =  activity;
	}
	@Override
	public void onClick(View v) {
		 activity.finish();
		 activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
	}

}
