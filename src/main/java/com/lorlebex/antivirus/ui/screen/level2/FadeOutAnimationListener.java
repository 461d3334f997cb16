/*
 * Hides the grayware screen's scan image once the fade-out it listens to has finished; the start
 * and repeat callbacks do nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener  implements  Animation.AnimationListener{
    final GrayWareFragment fragment;
    FadeOutAnimationListener(GrayWareFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding waits for the end callback so the fade stays visible until it completes.
        fragment.scanImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
