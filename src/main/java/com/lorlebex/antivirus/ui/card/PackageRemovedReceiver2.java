/*
 * Receives the custom package-removed broadcast that AppRiskCard registers for. When the
 * broadcast's "package" extra names the card's app, it records an uninstall in the scan screen's
 * action history and rebinds the card's views.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.data.ActionHistory;

class PackageRemovedReceiver2 extends BroadcastReceiver {
    final AppRiskCard card;

    PackageRemovedReceiver2(AppRiskCard card) {
        this.card = card;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must match the IntentFilter string in AppRiskCard.registerReceiver exactly, including
        // case.
        if (intent.getAction().equals("COM.LORLEBEX.PACKAGE_REMOVED")) {
            String removedPackage = intent.getStringExtra("package");
            Log.d("AV", "removedPackage = " + removedPackage);
            // The comparison ignores case. A missing extra gives null, and equalsIgnoreCase
            // returns false for null, so nothing is recorded.
            if (this.card.appInfo.getPackageName().equalsIgnoreCase(removedPackage)) {
                ActionHistory actionHistory = new ActionHistory();
                // As in ignore(), only version codes 1 and 0 set an action.
                if (this.card.appInfo.getVersionCode() == 1) {
                    actionHistory.setAction(ActionHistory.Action.UninstalledRiskyPayment);
                } else if (this.card.appInfo.getVersionCode() == 0) {
                    actionHistory.setAction(ActionHistory.Action.UninstalledVirus);
                }
                actionHistory.setActionTargetDetail(this.card.appInfo.getPath());
                this.card.scanScreen.addActionHistory(actionHistory);
                this.card.bindViews(true);
            }
        }
    }
}
