package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.lorlebex.antivirus.R;

/**
 * When the fade ends, snaps both animators back to their start values and hides the view, so the
 * sequence can run again.
 */
class FadeOutListener implements Animator.AnimatorListener{
    final ActivityOverlayPermission activity;
    final ObjectAnimator firstAnimator;
    final ObjectAnimator secondAnimator;
    final View view;

    FadeOutListener(ActivityOverlayPermission permission, ObjectAnimator firstAnimator, ObjectAnimator secondAnimator, View view){
        this.activity = permission;
        this.firstAnimator = firstAnimator;
        this.secondAnimator = secondAnimator;
        this.view = view;
    }


    public void onAnimationStart(Animator animation) {

    }

    public void onAnimationEnd(Animator animation) {

        // reset both animators by reversing them instantly after a short delay.
        firstAnimator.removeAllListeners();
        // Duration 0 with a 600 ms start delay makes the values jump back after 600 ms instead of
        // animating. These settings stay on the animators for later starts.
        firstAnimator.setDuration(0);
        firstAnimator.setStartDelay(600);
        firstAnimator.reverse();

        secondAnimator.removeAllListeners();
        secondAnimator.setDuration(0);
        secondAnimator.setStartDelay(600);
        secondAnimator.reverse();

        view.setVisibility(View.INVISIBLE);
        view.setBackgroundColor(activity.getResources().getColor(R.color.black_transparent));

    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationRepeat(Animator animation) {

    }




}
