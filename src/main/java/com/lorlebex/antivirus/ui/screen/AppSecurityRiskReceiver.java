package com.lorlebex.antivirus.ui.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppSecurityRiskReceiver extends BroadcastReceiver {
    private final RiskFragment fragment;

    AppSecurityRiskReceiver(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action triggers a device state update; any other broadcast is ignored.
        if (intent.getAction().equals("NOTIFICATION_MENU_APP_SECURITY_RISKY")) {
            fragment.updateDeviceState();
        }
    }
}
