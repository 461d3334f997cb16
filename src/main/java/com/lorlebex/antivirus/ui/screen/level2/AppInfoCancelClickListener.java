/*
 * Dismisses the app info dialog opened by showAppInfoDialog and records the tap under the backup
 * manager screen's tracking path. The fragment's activity must be an ActivityMain for the tracking
 * call.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ScanResultDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class AppInfoCancelClickListener implements android.view.View.OnClickListener {
    final AppBackupListFragment owner;
    final ScanResultDialog dialog;

    AppInfoCancelClickListener(AppBackupListFragment owner, ScanResultDialog dialog)
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        ((ActivityMain)owner.activity).trackButtonClick((new StringBuilder("/")).append(FragmentScreen.AppBackupManagerScreen.gaScreenName).append("/App Info Dialog/Cancel").toString());
    }
}
