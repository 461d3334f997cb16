package com.lorlebex.antivirus.service;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.utils.AppDataHelper;

// Stops the overlay and opens the given fragment in ActivityLevel1.
class OverlayStopClickListener implements View.OnClickListener {

    final ServiceOverlayScreen service;
    final int fragmentIndex;

    OverlayStopClickListener(ServiceOverlayScreen mService, int position) {
        service = mService;
        fragmentIndex= position;
    }

    @Override
    public void onClick(View v) {
        // The preference is written before the service stops.
        AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
        service.stopSelf();
        service.removeOverlay();
        Log.d("AV","stopSelf");
        Intent intent = new Intent(service, ActivityLevel1.class);
        intent.putExtra("pref_key_current_fragment_index", fragmentIndex);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK opens
        // ActivityLevel1 on a fresh task at fragmentIndex.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        service.startActivity(intent);
    }

}
