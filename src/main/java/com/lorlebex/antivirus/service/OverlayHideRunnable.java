/*
 * Hides a ServiceOverlayScreen's overlay by fading out its content view.
 * OverlayHideAnimationListener then stops the service when the animation ends.
 */
package com.lorlebex.antivirus.service;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppDataHelper;

class OverlayHideRunnable implements Runnable {

    final ServiceOverlayScreen screen;

    OverlayHideRunnable(ServiceOverlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {

        Animation anim = AnimationUtils.loadAnimation(
                AntivirusApp.getAppContext(),
                R.anim.fade_out_fragment);
        if (screen.contentView != null) {
            screen.contentView.startAnimation(anim);
            anim.setAnimationListener(new OverlayHideAnimationListener(this));
        } else {
            // With no content view there is nothing to fade, so the same teardown the animation
            // listener does runs at once.
            AppDataHelper.putBooleanPref("OVERLAY_STOP_ITSELF", true);
            screen.stopSelf();
            screen.removeOverlay();
            Log.d("AV", "stopSelf");
        }

    }
}
