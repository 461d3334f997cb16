package com.lorlebex.antivirus.service;

import android.view.animation.Animation;

/**
 * Stops the service when the animation ends, so the service lives only for one run of it.
 */
class PlayStoreAnimationListener implements Animation.AnimationListener {
    final DrawOnTopPlayStoreService service;

    PlayStoreAnimationListener(DrawOnTopPlayStoreService service) {
        this.service = service;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.service.stopSelf();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
