/*
 * On click, records a screen name and opens ActivityLevel3 on the in-app purchase screen, waiting
 * for a result under AppBackupUpgradeFragment.requestCode.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class UpgradeClickListener implements View.OnClickListener {

    final AppBackupUpgradeFragment fragment;

    UpgradeClickListener(AppBackupUpgradeFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.setScreenName(fragment.activity, "/" + AVFragment.AppBackupArchivedNeedProScreen.gaScreenName + "/Upgrade");
        Intent intent = new Intent(fragment.activity, ActivityLevel3.class);
        // The screen is chosen by the enum's ordinal, so reordering AVFragment changes which
        // screen opens.
        intent.putExtra("pref_key_current_fragment_index", AVFragment.InAppPurchaseScreen.ordinal());
        // If ActivityLevel3 is already in the task, the activities above it are cleared rather
        // than a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The result returns to fragment.activity, which the fragment's onCreate sets and which
        // must not be null at click time.
        fragment.activity.startActivityForResult(intent, AppBackupUpgradeFragment.requestCode);
    }
}
