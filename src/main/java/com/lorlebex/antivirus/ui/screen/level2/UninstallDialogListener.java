/*
 * Uninstall button handler for an app info dialog. It closes the dialog, logs the tap, and asks
 * the system to uninstall the package of the entry the dialog was built for. The result comes back
 * to the fragment under its uninstall request code.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ScanResultDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class UninstallDialogListener implements View.OnClickListener {

    final AppBackupFragment fragment;
    final ScanResultDialog dialog;
    /**
     * The entry is captured when the listener is built, so the target stays fixed even if appList
     * is reloaded while the dialog is open.
     */
    final NewAppInfo appEntry;

    UninstallDialogListener(AppBackupFragment fragment, ScanResultDialog dialog, NewAppInfo appEntry) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.appEntry = appEntry;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragmentScreen.AppBackupManagerScreen.gaScreenName + "/App Info Dialog/Uninstall");
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        String currPackage = appEntry.getPackageName();
        // ACTION_UNINSTALL_PACKAGE identifies its target app through a URI with the package:
        // scheme.
        intent.setData(Uri.parse("package:" + currPackage));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        fragment.startActivityForResult(intent, fragment.uninstallRequestCode);
    }
}
