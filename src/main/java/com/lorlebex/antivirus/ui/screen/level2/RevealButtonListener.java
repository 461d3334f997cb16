/*
 * Second step of PurchaseFragment's header reveal chain: RevealHeaderListener attaches it to the
 * bannerLayout fade and it reaches the fragment through that listener's owner. bannerLayout
 * becomes visible at start, and at the end isRestored is set, the check icon animates and
 * premiumLayout fades in.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class RevealButtonListener implements Animation.AnimationListener {

    private final RevealHeaderListener header;

    RevealButtonListener(RevealHeaderListener header) {
        this.header = header;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        header.owner.bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        header.owner.isRestored = true;
        header.owner.animateCheckIcon();
        header.owner.fadeIn(header.owner.premiumLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
