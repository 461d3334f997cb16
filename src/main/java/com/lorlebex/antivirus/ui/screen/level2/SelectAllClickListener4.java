/*
 * Flips the owner's select-all state for recommended apps and reports the click with
 * trackButtonClick. It then syncs the header checkbox when one exists, writes the new state as the
 * system flag of every recommended app, and saves each app. Finally it redraws the adapter.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AppDataHelper;

class SelectAllClickListener4 implements View.OnClickListener {
    final AppListAdapter3 adapter;

    SelectAllClickListener4(AppListAdapter3 adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        adapter.owner.allRecommendedChecked = !adapter.owner.allRecommendedChecked;
        FragmentScreen fs = FragmentScreen.AppLockMainScreen;
        ((ActivityMain) adapter.owner.activity).trackButtonClick("/" +
                fs.gaScreenName + "/Select All Recommended");
        if (adapter.owner.recommendedCheckBox != null) {
            adapter.owner.recommendedCheckBox.setChecked(adapter.owner.allRecommendedChecked);
        }
        // Each app receives the shared value rather than its own opposite, so a mixed selection
        // ends up uniform.
        for (int i = 0; i < adapter.owner.recommendedApps.size(); i++) {
            adapter.owner.recommendedApps.get(i).setSystem(adapter.owner.allRecommendedChecked);
            AppDataHelper.saveApp(adapter.owner.recommendedApps.get(i));
        }
        adapter.notifyDataSetChanged();
    }
}
