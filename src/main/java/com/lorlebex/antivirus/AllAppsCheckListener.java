package com.lorlebex.antivirus;

import android.widget.CompoundButton;

/** The switch includes the installed apps in the list, or leaves them out. */
class AllAppsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ApkManagerActivity activity;

    AllAppsCheckListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.includeSystemApps = isChecked;
        new RefreshTask(activity).execute();
    }
}
