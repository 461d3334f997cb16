package com.lorlebex.antivirus.ui.screen;

import android.animation.AnimatorSet;

/**
 * Does nothing until the scan has finished or 90 s have passed since startTime; then starts the
 * three-stage animation and cancels the owner's task.
 */
class ScanIntroRunnable implements Runnable
{
  final DelayedPostTask owner;
  
  ScanIntroRunnable(DelayedPostTask task)
  {
    this.owner = task;
  }
  
  @Override
  public void run()
  {
    // Plays the result animation once the scan is done or 90 seconds have passed
    if ((this.owner.owner.fragment.scanFinished) || (System.currentTimeMillis() - this.owner.owner.startTime > 90000L))
    {
      AnimatorSet firstSet = new AnimatorSet();
      AnimatorSet sequence = new AnimatorSet();
      AnimatorSet secondSet = new AnimatorSet();
      AnimatorSet thirdSet = new AnimatorSet();
      firstSet.play(this.owner.owner.animatorOne).with(this.owner.owner.animatorTwo).with(this.owner.owner.animatorThree).with(this.owner.owner.animatorFour).with(this.owner.owner.animatorFive).with(this.owner.owner.animatorSix);
      secondSet.play(this.owner.owner.animatorSeven);
      thirdSet.play(this.owner.owner.animatorEight).with(this.owner.owner.animatorNine).with(this.owner.owner.animatorTen);
      // The stages run in order: everything in firstSet together, then secondSet, then thirdSet.
      sequence.play(firstSet).before(secondSet);
      sequence.play(secondSet).before(thirdSet);
      sequence.addListener(new AnimationEndTimerListener(this));
      sequence.start();
      this.owner.owner.fragment.labelAboveCenterIcon.setOnClickListener(new ScanNavClickListener(this));
      this.owner.task.cancel();
    }
  }
}
