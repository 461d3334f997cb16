package com.lorlebex.antivirus.ui.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RiskyAppNotificationReceiver extends BroadcastReceiver {
    final RiskFragment owner;
    RiskyAppNotificationReceiver(RiskFragment f) { this.owner = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("NOTIFICATION_MENU_APP_SECURITY_RISKY")) {
            owner.updateDeviceState();
        }
    }
}
