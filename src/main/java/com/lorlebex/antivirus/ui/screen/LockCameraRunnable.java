package com.lorlebex.antivirus.ui.screen;

/**
 * Defers a call to the activity's autoFocus.
 */
class LockCameraRunnable
  implements Runnable
{
  final LockCameraActivity activity;
  
  LockCameraRunnable(LockCameraActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.autoFocus();
  }
}
