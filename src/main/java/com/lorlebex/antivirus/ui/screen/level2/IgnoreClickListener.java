package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.AppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

/**
 * Marks every checked app isTrusted2, and also isLocalScanned when it has activities. Each change
 * is saved, and the list refreshes once if any app changed.
 * On the grayware pop-up it logs the click, then asks for confirmation. Nothing is ignored until Yes.
 */
class IgnoreClickListener implements View.OnClickListener {
    final AppManagerFragment fragment;
    final GrayWareDialogFragment graywareDialog;

    IgnoreClickListener(AppManagerFragment fragment){
        this.fragment = fragment;
        this.graywareDialog = null;
    }

    IgnoreClickListener(GrayWareDialogFragment fragment) {
        this.fragment = null;
        this.graywareDialog = fragment;
    }

    @Override
    public void onClick(View view) {
        if (graywareDialog != null) {
            ((ActivityMain) graywareDialog.activity).trackButtonClick("/" + FragmentScreen.GraywareScreen.gaScreenName + "/Ignore");
            graywareDialog.showIgnoreDialog();
            return;
        }
        boolean ignored = false;
        for (AppInfo info : fragment.apps) {
            if (info.isLocked()) {
                info.setTrusted2(true);
                if (info.getActivities() != null && info.getActivities().length > 0) {
                    info.setLocalScanned(true);
                }
                AntivirusApp.getDataManager().updateApp(info);
                ignored = true;
            }
        }
        if (ignored) {
            fragment.refreshList();
        }
    }
}
