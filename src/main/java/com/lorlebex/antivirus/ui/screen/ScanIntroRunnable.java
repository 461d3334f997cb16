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
    if ((this.owner.owner.bounceInterpolator.scanFinished) || (System.currentTimeMillis() - this.owner.owner.startTime > 90000L))
    {
      AnimatorSet firstSet = new AnimatorSet();
      AnimatorSet sequence = new AnimatorSet();
      AnimatorSet secondSet = new AnimatorSet();
      AnimatorSet thirdSet = new AnimatorSet();
      firstSet.play(this.owner.owner.pathBase).with(this.owner.owner.pathStem).with(this.owner.owner.pathOuterRing).with(this.owner.owner.pathInnerRing).with(this.owner.owner.arcPath).with(this.owner.owner.leftBranchPath);
      secondSet.play(this.owner.owner.centerBranchPath);
      thirdSet.play(this.owner.owner.rightBranchPath).with(this.owner.owner.outerBranchPath).with(this.owner.owner.accelDecelInterpolator);
      // The stages run in order: everything in firstSet together, then secondSet, then thirdSet.
      sequence.play(firstSet).before(secondSet);
      sequence.play(secondSet).before(thirdSet);
      sequence.addListener(new AnimationEndTimerListener(this));
      sequence.start();
      this.owner.owner.bounceInterpolator.labelAboveCenterIcon.setOnClickListener(new ScanNavClickListener(this));
      this.owner.task.cancel();
    }
  }
}
