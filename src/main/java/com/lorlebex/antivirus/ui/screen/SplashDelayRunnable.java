package com.lorlebex.antivirus.ui.screen;

/**
 * Posted by SplashFragment.onStart; it opens the spin screen once the 6-second delay has passed.
 */
class SplashDelayRunnable
  implements Runnable
{
  final SplashFragment fragment;
  
  SplashDelayRunnable(SplashFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    ((ActivityMain)this.fragment.activity).showScreen(FragmentScreen.SpinScreen);
  }
}
