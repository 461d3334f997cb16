/*
 * Cancel button of the per-app action dialog built in showAppInfoDialog. It dismisses that dialog
 * and reports the click through ActivityMain.trackButtonClick. It changes no app state.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.AppActionDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class DialogCancelListener implements View.OnClickListener {
    final AppBackupFragment2 fragment;
    final AppActionDialog dialog;

    DialogCancelListener(AppBackupFragment2 fragment, AppActionDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/App Info Dialog/Cancel");
    }
}
