/*
 * Handles OK on the runtime-permission dialog: logs the click, cancels the dialog, then sends the
 * user to this app's settings through AntivirusUtils.openAppSettings.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;

/**
 * Listener of "OK" button clicked at Permission request popup for target 23.
 */
final class PermissionTarget23OkListener implements View.OnClickListener {
    final Activity activity;
    final ThemedMessageDialog dialog;


    PermissionTarget23OkListener(Activity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/Dialog_Permission_Request_target_23/OK");
        // The dialog is cancelled before the user leaves, so it is gone when they return.
        dialog.cancel();
        AntivirusUtils.openAppSettings(activity);

    }
}
