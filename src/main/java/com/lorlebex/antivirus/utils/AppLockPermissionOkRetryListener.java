/*
 * Performs the same steps as the plain OK listener: opens accessibility settings for a result,
 * starts CheckPermissionService, and cancels the dialog.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.service.CheckPermissionService;

final class AppLockPermissionOkRetryListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    final int requestCode;


    AppLockPermissionOkRetryListener(Activity activity, int requestCode, Dialog dialog) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Logs the same event path as the first OK button, so both buttons record identical
        // events.
        AntivirusUtils.logButtonClick(activity, "/Dialog_App_Lock_Permission_Request/OK");
        Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // requestCode lets the activity match the result that comes back.
        activity.startActivityForResult(intent, requestCode);
        Intent service = new Intent(activity, CheckPermissionService.class);
        activity.startService(service);
        dialog.cancel();
    }
}
