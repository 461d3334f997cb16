package com.lorlebex.antivirus.ui.screen;

import android.content.Context;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ThreatDetailDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Ignore action in the threat popup. It records the ignore, clears the app's notification, then
 * closes.
 */
class IgnoreClickListener implements View.OnClickListener {
    final PopupMessageActivity activity;
    final ThreatDetailDialog threatDialog;
    final NewAppInfo appInfo;

    IgnoreClickListener(PopupMessageActivity activity, ThreatDetailDialog dialog, NewAppInfo info) {
        this.activity = activity;
        this.threatDialog = dialog;
        this.appInfo = info;
    }

    public void onClick(View view) {
        threatDialog.cancel();
        AntivirusUtils.logButtonClick((Context) activity, "/Popup Message/Ignore");
        activity.ignoreApp();
        // Cancelled by package name, so only the notification for this app goes away.
        AntivirusUtils.cancelNotificationForPackage(AntivirusApp.getAppContext(), appInfo.getPackageName());
        activity.finish();
    }
}
