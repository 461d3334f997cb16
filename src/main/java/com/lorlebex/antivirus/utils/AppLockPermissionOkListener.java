/*
 * Handles OK on the app-lock permission dialog: logs the click, opens the accessibility settings
 * screen for a result, starts CheckPermissionService, and cancels the dialog.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.service.CheckPermissionService;

final class AppLockPermissionOkListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    final int requestCode;


    AppLockPermissionOkListener(Activity activity, int requestCode, Dialog dialog) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Permission_Request/OK");
        Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // The result comes back to the activity's onActivityResult under the requestCode given to
        // the constructor.
        activity.startActivityForResult(intent, requestCode);
        Intent service = new Intent(activity, CheckPermissionService.class);
        activity.startService(service);
        // The dialog is cancelled last, after both launches have been issued.
        dialog.cancel();
    }
}
