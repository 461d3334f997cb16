/*
 * Handles the Uninstall button of a risk dialog. After logging the click by screen type and
 * cancelling the dialog, it builds a two-level back stack and sends it as a PendingIntent. The
 * user lands on ActivityLevel2's scan-result fragment, with ActivityLevel1's risk fragment beneath
 * it.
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
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class RiskDialogUninstallClickListener implements View.OnClickListener {

    final ServicePkgChange change;
    final FragmentScreen screenType;
    final ThemedMessageDialog dialog;
    final Context context;

    RiskDialogUninstallClickListener(ServicePkgChange change, FragmentScreen screenType, ThemedMessageDialog dialog, Context context) {
        this.change = change;
        this.screenType = screenType;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (screenType == FragmentScreen.GraywareScreen)
            AntivirusUtils.logButtonClick(change, "/Dialog_Grayware_Found/Uninstall");
        if (screenType == FragmentScreen.VirusScreen)
            AntivirusUtils.logButtonClick(change, "/Dialog_Suspicious_App_Found/Uninstall");

        dialog.cancel();

        // Top of the stack: ActivityLevel2 opened on the scan-result fragment, chosen by its enum
        // ordinal, with event code 4 attached.
        Intent riskListIntent = new Intent(AntivirusApp.getAppContext(),
                ActivityLevel2.class);
        riskListIntent.putExtra("pref_key_current_fragment_index",
                FragmentScreen.ScanResultScreen.ordinal());

        riskListIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 4);

        Intent riskImageIntent = new Intent(AntivirusApp.getAppContext(),
                ActivityLevel1.class);
        // NEW_TASK plus CLEAR_TASK starts the root ActivityLevel1 in a fresh task, clearing any
        // existing one; its fragment is the risk screen, chosen by ordinal.
        riskImageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        riskImageIntent.putExtra(
                "pref_key_current_fragment_index",
                FragmentScreen.RiskScreen.ordinal());

        // Intents are stacked root first. FLAG_CANCEL_CURRENT cancels any earlier PendingIntent
        // with request code 0, so the extras just set are the ones delivered.
        PendingIntent resultPendingIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(riskImageIntent)
                .addNextIntentWithParentStack(riskListIntent)
                .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            resultPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
