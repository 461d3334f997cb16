package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lorlebex.antivirus.service.CheckPermissionService;

final class AppLockPermissionClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    final int requestCode;

    AppLockPermissionClickListener(final Activity activity, final int requestCode, final Dialog dialog) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Permission_Request/OK");
        // The result returns to this activity under requestCode, so its onActivityResult can tell
        // this return apart from others.
        Intent settingsProvider = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivityForResult(settingsProvider, requestCode);
        // Watches in the background until the accessibility permission is granted
        Intent ii = new Intent(activity, CheckPermissionService.class);
        activity.startService(ii);
        // cancel rather than dismiss, so any cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
