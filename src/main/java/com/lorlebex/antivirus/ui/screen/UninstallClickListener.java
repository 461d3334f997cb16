package com.lorlebex.antivirus.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ThreatDetailDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Uninstall action in the threat popup. It asks the system package installer to remove the flagged
 * app.
 */
class UninstallClickListener implements View.OnClickListener {
    final PopupMessageActivity activity;
    final ThreatDetailDialog threatDialog;
    final NewAppInfo appInfo;

    UninstallClickListener(PopupMessageActivity activity, ThreatDetailDialog dialog, NewAppInfo info) {
        this.activity = activity;
        this.threatDialog = dialog;
        this.appInfo = info;
    }

    public void onClick(View view) {
        threatDialog.cancel();
        AntivirusUtils.logButtonClick((Context) activity, "/Popup Message/Uninstall");
        Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
        // The target package is given as a package: URI built from the AppInfo.
        intent.setData(Uri.parse("package:" + appInfo.getPackageName()));
        // Asks the installer to report the outcome to startActivityForResult.
        intent.putExtra("android.intent.extra.RETURN_RESULT", true);
        activity.startActivityForResult(intent, PopupMessageActivity.uninstallRequestCode);
        activity.finish();
    }
}
