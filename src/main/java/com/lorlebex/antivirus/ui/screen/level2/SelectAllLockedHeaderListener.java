/*
 * Handles the locked header row's checkbox inside the list. It inverts the fragment's
 * allLockedChecked flag, sets the pinned locked checkbox to match, applies the new value to every
 * locked app and stores each one through AppDataHelper. It then redraws the list, which rebinds
 * the row checkboxes to the new states.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

class SelectAllLockedHeaderListener implements View.OnClickListener {
    final AppListAdapter2 adapter;

    SelectAllLockedHeaderListener(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.allLockedChecked = !adapter.fragment.allLockedChecked;
        ((ActivityMain) adapter.fragment.activity).trackButtonClick("/" + AVFragment.AppLockMainScreen.gaScreenName+ "/Select All Locked");
        // The pinned checkbox is assigned only when loadAppList found a locked section, hence the
        // null check.
        if (adapter.fragment.lockedCheckBox != null) {
            adapter.fragment.lockedCheckBox.setChecked(adapter.fragment.allLockedChecked);
        }
        // Runs after the flip, so the new value reaches every locked app, including ones filtered
        // out of view.
        for(int i = 0; i < adapter.fragment.lockedApps.size(); i++){
            adapter.fragment.lockedApps.get(i).setChecked(adapter.fragment.allLockedChecked);
            AppDataHelper.insertAppInfo(adapter.fragment.lockedApps.get(i));
        }
        adapter.notifyDataSetChanged();
    }
}
