package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Vertical column of cards on the risk and scan result screens. Each card slides in from the side
 * as it is added.
 */
public class RiskViewContainer extends LinearLayout {

    public RiskViewContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RiskViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds the card at the end, or at the top when atTop is set, sliding it in over the given
     * milliseconds.
     */
    public void addCardView(View cardView, int duration, boolean atTop) {
        if (atTop) {
            addView(cardView, 0);
        } else {
            addView(cardView);
        }
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(duration);
        cardView.startAnimation(slideIn);
    }

    /** Shows the detail panel of the tapped row (the container holds only that panel). */
    public void addDetailView(View detail) {
        addView(detail);
    }

    public void addCard(View cardView, int duration, boolean atTop) {
        addCardView(cardView, duration, atTop);
    }

    /** Fades all rows out, removes them, then calls callback.onFinished() (callback may be null). */
    public void setRemoveCallback(RemoveCallback callback) {
        fadeOut(new RiskViewRemoveListener(this, callback));
    }

    public void clearCards(RemoveCallback callback) {
        setRemoveCallback(callback);
    }

    public void showEmptyState(RemoveCallback callback) {
        setRemoveCallback(callback);
    }

    /** Fades all rows out, removes them, then calls callback.onComplete() (callback may be null). */
    public void setCallback(AnimationEndCallback callback) {
        fadeOut(new ContainerAnimationListener(this, callback));
    }

    public void runOnAnimationEnd(AnimationEndCallback callback) {
        setCallback(callback);
    }

    private void fadeOut(Animation.AnimationListener listener) {
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        // With nothing shown there is no animation to wait for.
        if (getChildCount() == 0 || !isShown()) {
            listener.onAnimationEnd(fade);
            return;
        }
        fade.setAnimationListener(listener);
        startAnimation(fade);
    }
}
