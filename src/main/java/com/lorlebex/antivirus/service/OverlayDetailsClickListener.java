/*
 * Handles the overlay's details control. It logs the click as browser or payment depending on
 * whether appInfo is null, then sets OVERLAY_STOP_ITSELF, stops ServiceOverlayScreen and removes
 * its overlay. After that it opens ActivityLevel1 at fragmentIndex from the service context.
 */
package com.lorlebex.antivirus.service;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

//Inner Class to handle showing details of this event
class OverlayDetailsClickListener implements View.OnClickListener {
    final ServiceOverlayScreen service;
    final NewAppInfo appInfo;
    /**
     * Passed through unchanged as the pref_key_current_fragment_index extra of the launch intent.
     */
    final int fragmentIndex;

    OverlayDetailsClickListener(ServiceOverlayScreen mService, NewAppInfo info, int index) {
        service = mService;
        appInfo = info;
        fragmentIndex= index;
    }

    @Override
    public void onClick(View v) {
        if (null == appInfo) {
            AntivirusUtils.logButtonClick(service, "/Notification_Browser/Details");
        } else {
            AntivirusUtils.logButtonClick(service, "/Notification_Payment/Details");
        }

        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
        service.stopSelf();
        service.removeOverlay();
        Log.d("AV","stopSelf");
        Intent intent = new Intent(service, ActivityLevel1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pref_key_current_fragment_index", fragmentIndex);
        // setFlags replaces the flags set above rather than adding to them, so the final intent
        // carries both NEW_TASK and CLEAR_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        service.startActivity(intent);
    }
}
