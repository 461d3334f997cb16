/*
 * Run on the UI thread to fade the web checker card's action button in over 500 ms and set its
 * label. The label is either a fixed "LEARN MORE" text or the localized read-more string in upper
 * case.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lorlebex.antivirus.R;

import java.util.Locale;

class ButtonShowRunnable implements Runnable {

    /**
     * True selects the literal LEARN MORE label; false selects the upper-cased read-more resource
     * string.
     */
    final boolean learnMore;
    final JsButtonBridge bridge;

    ButtonShowRunnable(JsButtonBridge bridge, boolean show) {
        this.bridge = bridge;
        this.learnMore = show;
    }

    public void run() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        bridge.card.actionButton.startAnimation(fadeIn);
        if (learnMore)
            bridge.card.actionButton.setText("LEARN MORE");
        else
            bridge.card.actionButton.setText(bridge.card.context.getResources().getString(R.string.level2_scanscreen_readmore).toUpperCase(Locale.getDefault()));
        // The button is made visible when the fade begins, so it appears starting from zero alpha
        // rather than popping in at full opacity.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                bridge.card.actionButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }
}
