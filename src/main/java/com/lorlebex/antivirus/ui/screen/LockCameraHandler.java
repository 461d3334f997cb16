package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;
import android.os.Message;

class LockCameraHandler
  extends Handler
{
  final LockCameraActivity activity;
  
  LockCameraHandler(LockCameraActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // Releases the camera only if the picture callback has not already released and cleared it.
    // The activity is finished either way.
    if (this.activity.camera != null) {
      this.activity.camera.release();
    }
    this.activity.finish();
  }
}
