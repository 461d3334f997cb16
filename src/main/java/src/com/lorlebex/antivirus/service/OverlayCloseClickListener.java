/*
 * Handles the overlay's close button: it logs the click as a browser or payment notification and
 * fades out the content view. OverlayCloseAnimationListener does the teardown, reading the screen
 * field kept here.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

class OverlayCloseClickListener implements View.OnClickListener {

    final ServiceOverlayScreen screen;
    final NewAppInfo info;

    OverlayCloseClickListener(ServiceOverlayScreen screen, NewAppInfo info) {
        this.screen = screen;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(
                AntivirusApp.getAppContext(),
                R.anim.fade_out_fragment);
        if (screen.contentView != null) {

            // A null info selects the browser label; any info selects the payment label.
            if (info == null)
                AntivirusUtils.logButtonClick(screen, "/Notification_Browser/Close");
            else
                AntivirusUtils.logButtonClick(screen, "/Notification_Payment/Close");

            screen.contentView.startAnimation(anim);
            anim.setAnimationListener(new OverlayCloseAnimationListener(this));
        } else {
            // With no content view nothing is faded and no click is logged; the service stops and
            // the overlay is removed at once.
            AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
            screen.stopSelf();
            screen.removeOverlay();
            Log.d("AV", "stopSelf");
        }

    }
}
