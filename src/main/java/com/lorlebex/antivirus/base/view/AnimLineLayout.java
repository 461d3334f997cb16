/*
 * LinearLayout that installs a LayoutTransition when it is built. Children that are added fade in
 * while growing or sliding up, and children that are removed play the alpha_hide animator.
 */
package com.lorlebex.antivirus.base.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;

public class AnimLineLayout extends LinearLayout {

    public enum AnimType {
        SCALE_APPEAR,
        TRANSITION_APPEAR
    }

    /**
     * Field initialisers run before the constructor bodies, so every constructor applies
     * SCALE_APPEAR; assigning animType later has no effect unless applyAnimation is called again.
     */
    public AnimType animType = AnimType.SCALE_APPEAR;

    public AnimLineLayout(Context context) {
        super(context);
        applyAnimation(animType);
    }

    public AnimLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAnimation(animType);
    }

    public AnimLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAnimation(animType);
    }

    /**
     * Each call builds a fresh transition that replaces the previous one on this layout.
     */
    public void applyAnimation(AnimType type) {
        LayoutTransition transition = new LayoutTransition();
        // This 400 ms duration covers every transition type, including the disappearing one.
        transition.setDuration(400);
        //alphaHideAnimation Animation, make the view to transparent
        Animator disappearingAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.alpha_hide);
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim);
        if(type==AnimType.TRANSITION_APPEAR) {
            // LayoutTransition retargets a clone of this animator to each appearing child, which
            // fades in while moving up from 600 pixels below its final position.
            Animator appearingAnim = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 0f, 1f), PropertyValuesHolder.ofFloat("translationY", 600f, 0f)).setDuration(400);
            transition.setAnimator(LayoutTransition.APPEARING, appearingAnim);
        } else {
            // The default case fades the child in while it scales from zero to full size about its
            // pivot.
            Animator appearingAnim = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 0f, 1f), PropertyValuesHolder.ofFloat("scaleX", 0f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)).setDuration(400);
            transition.setAnimator(LayoutTransition.APPEARING, appearingAnim);
        }
        setLayoutTransition(transition);
    }
}
