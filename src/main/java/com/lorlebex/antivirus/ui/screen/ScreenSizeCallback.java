package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

class ScreenSizeCallback
  implements com.lorlebex.antivirus.ui.common.ScreenSizeListener
{
  final SpinScreenFragment screen;
  
  ScreenSizeCallback(SpinScreenFragment screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onScreenSizeChanged(int width, int height, int left, int top, float density)
  {
    Log.d("AV", "screen width= " + width);
    Log.d("AV", "screen height= " + height);
    // Lays out the views, builds the paths, then starts the animations, in that order and from the
    // same size values.
    this.screen.layoutViews(width, height, left, top, density);
    this.screen.buildPaths(width, height, left, top, density);
    this.screen.startAnimations(width, height, left, top, density);
  }
}
