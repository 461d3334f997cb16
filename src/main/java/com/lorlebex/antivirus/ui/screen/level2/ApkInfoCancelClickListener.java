/*
 * Closes the apk info dialog without touching the apk and reports the cancel press to the
 * activity's click tracking, under a path built from the backup manager screen name.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ScanResultDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class ApkInfoCancelClickListener implements View.OnClickListener {
    final AppBackupArchivedFragment outer;
    final ScanResultDialog dialog;

    ApkInfoCancelClickListener(AppBackupArchivedFragment outer, ScanResultDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((ActivityMain) outer.activity).trackButtonClick("/"
                + FragmentScreen.AppBackupManagerScreen.gaScreenName
                + "/Apk Info Dialog/Cancel");
    }
}
