package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.utils.AppDataHelper;

class TutorialScanClickListener
  implements View.OnClickListener
{
  final TutorialLastPageFragment fragment;
  
  TutorialScanClickListener(TutorialLastPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // Stored before leaving, so the next SplashFragment start skips the 6-second wait.
    AppDataHelper.putBooleanPref("SPLASH_LOADED", true);
    ((ActivityMain)this.fragment.activity).trackButtonClick("/Tutorial last page/Scan");
    this.fragment.scanButton.clearAnimation();
    ((ActivityLevel1)this.fragment.getActivity()).showScreen(FragmentScreen.ScanScreen);
  }
}
