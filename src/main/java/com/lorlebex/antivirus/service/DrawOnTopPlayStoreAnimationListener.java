/*
 * Ends the owning DrawOnTopPlayStoreService by calling stopSelf when the animation this listener
 * is attached to finishes; the start and repeat callbacks do nothing.
 */
package com.lorlebex.antivirus.service;

import android.view.animation.Animation;

// Stops the service when the animation has finished.
class DrawOnTopPlayStoreAnimationListener implements Animation.AnimationListener {
    final DrawOnTopPlayStoreService service;

    DrawOnTopPlayStoreAnimationListener(DrawOnTopPlayStoreService mService){
        service = mService;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        service.stopSelf();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
