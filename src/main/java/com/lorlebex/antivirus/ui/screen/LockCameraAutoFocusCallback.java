package com.lorlebex.antivirus.ui.screen;

import android.hardware.Camera;

/**
 * The focus result is ignored, whether it succeeded or not.
 */
class LockCameraAutoFocusCallback
  implements Camera.AutoFocusCallback
{
  final LockCameraActivity activity;
  
  LockCameraAutoFocusCallback(LockCameraActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAutoFocus(boolean success, Camera camera) {}
}
