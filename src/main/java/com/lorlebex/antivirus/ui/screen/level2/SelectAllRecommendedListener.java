/*
 * Handles the pinned recommended header's checkbox. It inverts allRecommendedChecked, sets every
 * recommended app to the new value and stores each one, then redraws the list so the in-list
 * header and app rows follow. Since the flag starts false, the first click checks all recommended
 * apps.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

class SelectAllRecommendedListener implements View.OnClickListener {
    final AppLockFragment fragment;

    SelectAllRecommendedListener(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.allRecommendedChecked = !fragment.allRecommendedChecked;
        ((ActivityMain) fragment.activity).trackButtonClick("/" + AVFragment.AppLockMainScreen.gaScreenName+ "/Select All Recommended");
        for(int i = 0; i < fragment.recommendedApps.size(); i++){
            fragment.recommendedApps.get(i).setChecked(fragment.allRecommendedChecked);
            AppDataHelper.insertAppInfo(fragment.recommendedApps.get(i));
        }
        // adapter exists here, because a recommended section makes displayedItems nonempty.
        fragment.adapter.notifyDataSetChanged();
    }
}
