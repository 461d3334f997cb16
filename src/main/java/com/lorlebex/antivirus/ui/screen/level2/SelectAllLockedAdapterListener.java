/*
 * Toggles one shared flag for the whole locked group. Each click flips the fragment's
 * allLockedChecked, mirrors it on the header check box, writes it to every locked app and saves
 * each one.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AppDataHelper;

class SelectAllLockedAdapterListener implements View.OnClickListener
{
    final AppListAdapter3 owner;

    SelectAllLockedAdapterListener(AppListAdapter3 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.owner.allLockedChecked = !owner.owner.allLockedChecked;
        ((ActivityMain)owner.owner.activity).trackButtonClick("/" + FragmentScreen.AppLockMainScreen.gaScreenName + "/Select All Locked");

        // The check box may be null, and then only the data is updated.
        if (owner.owner.lockedCheckBox != null) owner.owner.lockedCheckBox.setChecked(owner.owner.allLockedChecked);

        for (int index = 0; index < owner.owner.lockedApps.size(); index++) {
            owner.owner.lockedApps.get(index).setSystem(owner.owner.allLockedChecked);
            AppDataHelper.saveLockState(owner.owner.lockedApps.get(index));
        }

        // Redraws the rows so they show the new values.
        owner.notifyDataSetChanged();
    }
}
