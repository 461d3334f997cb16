package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

/**
 * Action for the browser history card: opens the history screen.
 */
class Level3OpenListener implements ActionCallback {

    final ScanResultFragment fragment;

    Level3OpenListener(ScanResultFragment f) {
        fragment = f;
    }

    @Override
	public void onAction() {
		Intent intent = new Intent(fragment.activity, ActivityLevel3.class);
		// The extra holds an ordinal, so it depends on FragmentScreen's order.
		intent.putExtra("pref_key_current_fragment_index", FragmentScreen.BrowserHistoryScreen.ordinal());
		// Reuses an ActivityLevel3 already on top rather than stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.activity.startActivity(intent);
	}
}
