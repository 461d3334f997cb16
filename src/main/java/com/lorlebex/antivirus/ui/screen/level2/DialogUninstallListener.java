/*
 * Uninstall button of the per-app action dialog. It closes the dialog, records the click and asks
 * the system uninstaller to remove that one app.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.AppActionDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class DialogUninstallListener implements View.OnClickListener {
    final AppBackupFragment2 fragment;
    final AppActionDialog dialog;
    final NewAppInfo info;

    DialogUninstallListener(AppBackupFragment2 fragment, AppActionDialog dialog, NewAppInfo info) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/App Info Dialog/Uninstall");
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        Uri packageUri = Uri.parse("package:" + info.getPackageName());
        intent.setData(packageUri);
        // Requesting a result makes the uninstaller return to onActivityResult. That uses the same
        // request code as the selection queue, so the queue logic also runs after this single
        // uninstall.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        fragment.startActivityForResult(intent, fragment.uninstallRequestCode);
    }
}
