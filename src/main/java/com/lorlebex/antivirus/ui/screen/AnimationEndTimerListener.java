package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;

import java.util.Timer;

class AnimationEndTimerListener
  implements Animator.AnimatorListener
{
  final ScanIntroRunnable owner;
  
  AnimationEndTimerListener(ScanIntroRunnable runnable)
  {
    this.owner = runnable;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    SpinScreenFragment.isVisible = false;
    this.owner.owner.owner.fragment.animationEnded = true;
    // introShown makes the repeating task get scheduled only once. Scheduling the same TimerTask
    // twice throws IllegalStateException.
    if (this.owner.owner.owner.fragment.introShown)
    {
      // The first run is after 3000 ms, then every 3000 ms after that.
      new Timer().scheduleAtFixedRate(this.owner.owner.owner.fragment.timerTask, 3000L, 3000L);
      this.owner.owner.owner.fragment.introShown = false;
    }
  }
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator) {}
}
