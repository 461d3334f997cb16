/*
 * Handles the app info dialog's Uninstall button. It dismisses the dialog, records the tap, and
 * starts the system uninstall activity for the item's package with a result requested. Because the
 * request code is the fragment's uninstallRequestCode, the result lands in onActivityResult. That
 * method removes the head of selectedPackages and, if any remain, goes on uninstalling them.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ScanResultDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class AppInfoUninstallClickListener implements android.view.View.OnClickListener {
    final AppBackupListFragment owner;
    final ScanResultDialog dialog;
    final NewAppInfo appItem;

    AppInfoUninstallClickListener(AppBackupListFragment owner, ScanResultDialog dialog, NewAppInfo appItem)
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.appItem = appItem;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        ((ActivityMain)owner.activity).trackButtonClick((new StringBuilder("/")).append(FragmentScreen.AppBackupManagerScreen.gaScreenName).append("/App Info Dialog/Uninstall").toString());
        Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
        intent.setData(Uri.parse((new StringBuilder("package:")).append(appItem.getPackageName()).toString()));
        intent.putExtra("android.intent.extra.RETURN_RESULT", true);
        owner.startActivityForResult(intent, owner.uninstallRequestCode);
    }
}
