package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;

import com.lorlebex.antivirus.utils.AntivirusUtils;

class TransitionStartListener implements Animator.AnimatorListener {
   final SpinScreenFragment fragment;
   final AnimatorSet set;
   final ObjectAnimator firstAnimator;
   final ObjectAnimator secondAnimator;
   final ObjectAnimator thirdAnimator;
   final ObjectAnimator fourthAnimator;

   TransitionStartListener(SpinScreenFragment fragment, AnimatorSet set, ObjectAnimator firstAnimator, ObjectAnimator secondAnimator, ObjectAnimator thirdAnimator, ObjectAnimator fourthAnimator) {
      this.fragment = fragment;
      this.set = set;
      this.firstAnimator = firstAnimator;
      this.secondAnimator = secondAnimator;
      this.thirdAnimator = thirdAnimator;
      this.fourthAnimator = fourthAnimator;
   }

   public void onAnimationCancel(Animator animator) {
   }

   public void onAnimationEnd(Animator animator) {
      // getResources needs the fragment attached, so nothing is done once it has been detached.
      if(this.fragment.isAdded()) {
         // Replaces the TransitionDrawable with its second layer alone once the animation
         // finishes.
         this.fragment.spinLayout.setBackgroundDrawable(this.fragment.getResources().getDrawable(2130838376));
      }

   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
      if(this.fragment.isAdded()) {
         // The transition cross-fades from the first drawable to the second; the end handler later
         // sets that same second drawable.
         Drawable[] drawables = new Drawable[]{this.fragment.getResources().getDrawable(2130838366), this.fragment.getResources().getDrawable(2130838376)};
         TransitionDrawable transition = new TransitionDrawable(drawables);
         this.fragment.spinLayout.setBackgroundDrawable(transition);
         // Window.setStatusBarColor exists only from API 21, so older devices keep their current
         // status bar color.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.fragment.animateColor(this.fragment.getResources().getColor(2131558646), this.fragment.getResources().getColor(2131558652), 1000);
            this.fragment.hostActivity.getWindow().setStatusBarColor(this.fragment.getResources().getColor(2131558652));
         }

         transition.startTransition(1000);
         this.fragment.labelTopMiddle.setVisibility(View.VISIBLE);
         if(this.fragment.scanningView != null) {
            this.fragment.scanningView.setVisibility(View.GONE);
         }

         // The running set is stopped before the four finish animators begin together.
         if(this.set != null && this.set.isRunning()) {
            this.set.cancel();
         }

         AnimatorSet finishSet = new AnimatorSet();
         finishSet.play(this.firstAnimator).with(this.secondAnimator).with(this.thirdAnimator).with(this.fourthAnimator);
         finishSet.start();
         // Confetti needs all four icons; the host activity is fetched again if unset, and
         // confetti is skipped if it is still null.
         if(this.fragment.leftTopIcon != null && this.fragment.leftMidIcon != null && this.fragment.rightMidIcon != null && this.fragment.rightTopIcon != null) {
            if(this.fragment.hostActivity == null) {
               this.fragment.hostActivity = this.fragment.getActivity();
            }

            if(this.fragment.hostActivity != null) {
               AntivirusUtils.showConfettiEffect(this.fragment.hostActivity, this.fragment.leftTopIcon);
               AntivirusUtils.showConfettiEffect(this.fragment.hostActivity, this.fragment.leftMidIcon);
               AntivirusUtils.showConfettiEffect(this.fragment.hostActivity, this.fragment.rightMidIcon);
               AntivirusUtils.showConfettiEffect(this.fragment.hostActivity, this.fragment.rightTopIcon);
            }
         }
      }

   }
}
