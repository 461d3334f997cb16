package com.lorlebex.antivirus.ui.screen.level3;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Listens to the done panel sliding in after PIN setup. The panel stays (fillAfter) until its back
 * button finishes the screen; the end only posts NoOpRunnable2.
 */
class SlideAnimationListener implements Animation.AnimationListener {

    final AppLockSetPinFragment fragment;

    SlideAnimationListener(AppLockSetPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new NoOpRunnable2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
