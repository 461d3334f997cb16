/*
 * Handles the recommended header row's checkbox inside the list. It inverts allRecommendedChecked,
 * sets the pinned recommended checkbox to match, applies the value to every recommended app and
 * stores each one, then redraws. The flag starts false, so the first click checks all recommended
 * apps.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

class SelectAllRecommendedHeaderListener implements View.OnClickListener {
    final AppListAdapter2 adapter;

    SelectAllRecommendedHeaderListener(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.allRecommendedChecked = !adapter.fragment.allRecommendedChecked;
        ((ActivityMain) adapter.fragment.activity).trackButtonClick("/" + AVFragment.AppLockMainScreen.gaScreenName+ "/Select All Recommended");
        // The pinned checkbox exists only if a recommended section was built.
        if(adapter.fragment.recommendedCheckBox != null) {
            adapter.fragment.recommendedCheckBox.setChecked(adapter.fragment.allRecommendedChecked);
        }
        for(int i = 0; i < adapter.fragment.recommendedApps.size(); i++){
            adapter.fragment.recommendedApps.get(i).setChecked(adapter.fragment.allRecommendedChecked);
            AppDataHelper.insertAppInfo(adapter.fragment.recommendedApps.get(i));
        }
        // Rebinding makes each app row's checkbox show its entry's new checked state.
        adapter.notifyDataSetChanged();
    }
}
