/*
 * Handles a tap on the select-all checkbox drawn in the list's sensitive-apps header row. It flips
 * the fragment's shared allSelected flag and copies it to the pinned header checkbox and to every
 * sensitive app. It then reports the click, rebuilds the selected-package list and redraws the
 * rows.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class AdapterSelectAllListener implements View.OnClickListener{
    final AppListAdapter adapter;
    AdapterSelectAllListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        //refresh select all sensitive state
        adapter.fragment.allSelected = !adapter.fragment.allSelected;
        // Keeps the pinned header's checkbox showing the same state as the in-list one that was
        // tapped.
        adapter.fragment.selectAllCheckBox.setChecked(adapter.fragment.allSelected);
        ActivityMain activityMain = (ActivityMain) adapter.fragment.activity;
        activityMain.trackButtonClick("/" + FragFactory.AVFragment.AppLockFirstTimeScreen.gaScreenName + "/Select All Sensitive");
        for (int i = 0; i < adapter.fragment.sensitiveApps.size(); i++) {
            adapter.fragment.sensitiveApps.get(i).setFlagged(adapter.fragment.allSelected);
        }
        adapter.fragment.refreshSelection();
        adapter.notifyDataSetChanged();
    }
}
