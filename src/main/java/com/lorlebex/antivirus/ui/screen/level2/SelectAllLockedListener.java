/*
 * Handles the pinned locked header's own checkbox. It inverts allLockedChecked, applies it to
 * every locked app and stores each one. notifyDataSetChanged then lets the in-list header
 * checkbox, which reads the flag when bound, follow the change.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

class SelectAllLockedListener implements View.OnClickListener {
    final AppLockFragment fragment;

    SelectAllLockedListener(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.allLockedChecked = !fragment.allLockedChecked;
        ((ActivityMain) fragment.activity).trackButtonClick("/" + AVFragment.AppLockMainScreen.gaScreenName+ "/Select All Locked");
        for(int i = 0; i < fragment.lockedApps.size(); i++){
            fragment.lockedApps.get(i).setChecked(fragment.allLockedChecked);
            AppDataHelper.insertAppInfo(fragment.lockedApps.get(i));
        }
        // adapter exists here, because a locked section makes displayedItems nonempty.
        fragment.adapter.notifyDataSetChanged();
    }
}
