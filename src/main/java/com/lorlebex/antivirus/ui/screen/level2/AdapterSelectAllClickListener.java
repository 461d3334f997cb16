/*
 * Flips the select-all flag on the adapter's fragment and applies it to every sensitive app. It
 * then sets the header checkbox to match, logs the click through ActivityMain, recounts the
 * selection and redraws the list.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class AdapterSelectAllClickListener implements View.OnClickListener {

	final AppListAdapter2 adapter;

	AdapterSelectAllClickListener(AppListAdapter2 nestedBaseAdapter) {
		adapter = nestedBaseAdapter;
	}

	@Override
		public void onClick(View v) {
			adapter.fragment.allSelected = !adapter.fragment.allSelected;
			adapter.fragment.selectAllBox.setChecked(adapter.fragment.allSelected);
			((ActivityMain)adapter.fragment.activity).trackButtonClick("/" + FragmentScreen.AppLockFirstTimeScreen.gaScreenName + "/Select All Sensitive");
			// Only sensitiveApps change here; rows in the other section keep their state.
			for (int jj = 0; jj < adapter.fragment.sensitiveApps.size(); jj++) {
				adapter.fragment.sensitiveApps.get(jj).setLocked(adapter.fragment.allSelected);
			}
			adapter.fragment.updateSelectionCount();
			adapter.notifyDataSetChanged();
		}
}
