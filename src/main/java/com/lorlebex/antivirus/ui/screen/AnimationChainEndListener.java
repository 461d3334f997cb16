package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;

import java.util.Timer;

class AnimationChainEndListener implements Animator.AnimatorListener {
   final SpinScreenFragment fragment;
   final long startTime;
   final ObjectAnimator animatorOne;
   final ObjectAnimator animatorTwo;
   final ObjectAnimator animatorThree;
   final ObjectAnimator animatorFour;
   final ObjectAnimator animatorFive;
   final ObjectAnimator animatorSix;
   final ObjectAnimator animatorSeven;
   final ObjectAnimator animatorEight;
   final ObjectAnimator animatorNine;
   final ObjectAnimator animatorTen;

   AnimationChainEndListener(SpinScreenFragment fragment, long startTime, ObjectAnimator animatorOne, ObjectAnimator animatorTwo, ObjectAnimator animatorThree, ObjectAnimator animatorFour, ObjectAnimator animatorFive, ObjectAnimator animatorSix, ObjectAnimator animatorSeven, ObjectAnimator animatorEight, ObjectAnimator animatorNine, ObjectAnimator animatorTen) {
      this.fragment = fragment;
      this.startTime = startTime;
      this.animatorOne = animatorOne;
      this.animatorTwo = animatorTwo;
      this.animatorThree = animatorThree;
      this.animatorFour = animatorFour;
      this.animatorFive = animatorFive;
      this.animatorSix = animatorSix;
      this.animatorSeven = animatorSeven;
      this.animatorEight = animatorEight;
      this.animatorNine = animatorNine;
      this.animatorTen = animatorTen;
   }

   public void onAnimationCancel(Animator animator) {
   }

   public void onAnimationEnd(Animator animator) {
      // The Handler binds to this callback's looper thread; the Timer then fires every 500 ms from
      // now, and each tick posts through that handler.
      Handler handler = new Handler();
      (new Timer()).scheduleAtFixedRate(new DelayedPostTask(this, handler), 0L, 500L);
   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
      // Static flag, so the value is shared by every instance of the fragment class.
      SpinScreenFragment.isVisible = true;
   }
}
