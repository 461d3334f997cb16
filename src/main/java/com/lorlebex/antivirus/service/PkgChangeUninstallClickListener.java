/*
 * Handles the 'uninstall' button of the ServicePkgChange dialog. It logs the click by fragment
 * type and cancels the dialog. It then builds a back stack with TaskStackBuilder: ActivityLevel1
 * showing RiskScreen below ActivityLevel2 showing ScanResultScreen. The stack is launched by
 * sending it as a PendingIntent.
 */
package com.lorlebex.antivirus.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * click listener for the 'uninstall' button in the ServicePkgChange
 */
class PkgChangeUninstallClickListener implements View.OnClickListener {

    final ServicePkgChange pkgChange;
    final FragFactory.AVFragment fragment;
    final ThemedMessageDialog mDialog;
    final Context context;

    PkgChangeUninstallClickListener(ServicePkgChange pkgChange, FragFactory.AVFragment fragment, ThemedMessageDialog dialog, Context context) {
        this.pkgChange = pkgChange;
        this.fragment = fragment;
        this.mDialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (fragment == FragFactory.AVFragment.GraywareScreen)
            AntivirusUtils.logButtonClick(pkgChange, "/Dialog_Grayware_Found/Uninstall");

        if (fragment == FragFactory.AVFragment.VirusScreen)
            AntivirusUtils.logButtonClick(pkgChange, "/Dialog_Suspicious_App_Found/Uninstall");

        mDialog.cancel();

        //open the scan result screen on top of the risk screen using a PendingIntent
        Intent scanResultIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
        // Screens are passed as enum ordinals, so the activity must map the same ordinal back to
        // AVFragment; reordering the enum changes which screen opens.
        scanResultIntent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.ScanResultScreen.ordinal());
        scanResultIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 4);

        Intent resultIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
        // NEW_TASK with CLEAR_TASK clears any existing task of the app, so the new stack starts
        // fresh.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.RiskScreen.ordinal());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        stackBuilder.addNextIntentWithParentStack(scanResultIntent);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent
        // before this one is created.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            resultPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
