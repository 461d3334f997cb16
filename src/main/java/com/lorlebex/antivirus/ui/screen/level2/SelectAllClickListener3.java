/*
 * Handles taps on the select-all checkbox in the pinned header. It flips the fragment's
 * allSelected flag, locks or unlocks every sensitive app to match, logs the click through
 * ActivityMain, redraws the list and recounts the selection.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class SelectAllClickListener3 implements View.OnClickListener {

	final AppLockFirstTimeFragment owner;

	SelectAllClickListener3(AppLockFirstTimeFragment nestedFragment) {
		owner = nestedFragment;
	}

	@Override
		public void onClick(View v) {
			owner.allSelected = !owner.allSelected;
			((ActivityMain)owner.activity).trackButtonClick("/" + FragmentScreen.AppLockFirstTimeScreen.gaScreenName + "/Select All Sensitive");
			for (int jj = 0; jj < owner.sensitiveApps.size(); jj++) {
				owner.sensitiveApps.get(jj).setLocked(owner.allSelected);

			}
			owner.adapter.notifyDataSetChanged();
			owner.updateSelectionCount();
		}

}
