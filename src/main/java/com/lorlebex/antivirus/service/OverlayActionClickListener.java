package com.lorlebex.antivirus.service;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class OverlayActionClickListener implements View.OnClickListener {
    final ServiceOverlayScreen screen;
    final NewAppInfo appInfo;
    final int fragmentIndex;

    OverlayActionClickListener(ServiceOverlayScreen screen, NewAppInfo appInfo, int fragmentIndex) {
        this.screen = screen;
        this.appInfo = appInfo;
        this.fragmentIndex = fragmentIndex;
    }

    @Override
    public void onClick(View v) {
        // A null appInfo logs the browser notification click; otherwise the payment notification
        // click is logged.
        if (this.appInfo == null) {
            AntivirusUtils.logButtonClick(this.screen, "/Notification_Browser/Details");
        } else {
            AntivirusUtils.logButtonClick(this.screen, "/Notification_Payment/Details");
        }
        // The same stop sequence as OverlayStopClickListener. The flag is written before the
        // service stops.
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
        this.screen.stopSelf();
        this.screen.removeOverlay();
        Log.d("AV", "stopSelf");

        Intent intent = new Intent(this.screen, ActivityLevel1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pref_key_current_fragment_index", this.fragmentIndex);
        // setFlags replaces earlier flags, so NEW_TASK with CLEAR_TASK is what the activity starts
        // with.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.screen.startActivity(intent);
    }
}
