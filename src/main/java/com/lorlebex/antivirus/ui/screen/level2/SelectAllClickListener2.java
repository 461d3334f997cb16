/*
 * Handles the select-all checkbox in the pinned sensitive header. It flips the fragment's
 * allSelected flag, sets every sensitive app's flag to match and reports the click. It then
 * redraws the rows and recounts the selection.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class SelectAllClickListener2 implements View.OnClickListener {
    final AppLockSelectFragment fragment;
    SelectAllClickListener2(AppLockSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.allSelected = !fragment.allSelected;
        ActivityMain activityMain = (ActivityMain) fragment.activity;
        activityMain.trackButtonClick("/" + FragFactory.AVFragment.AppLockFirstTimeScreen.gaScreenName + "/Select All Sensitive");
        // Only sensitiveApps are changed; flags already set on other apps stay as they are.
        for (int i = 0; i < fragment.sensitiveApps.size(); i++) {
            fragment.sensitiveApps.get(i).setFlagged(fragment.allSelected);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshSelection();
    }
}
