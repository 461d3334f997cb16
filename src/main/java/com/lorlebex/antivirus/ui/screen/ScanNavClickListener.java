package com.lorlebex.antivirus.ui.screen;

import android.view.View;

/**
 * Records the click, then switches to the scan screen. The host must be both ActivityMain and
 * ActivityLevel1.
 */
class ScanNavClickListener
  implements View.OnClickListener
{
  final ScanIntroRunnable owner;
  
  ScanNavClickListener(ScanIntroRunnable runnable)
  {
    this.owner = runnable;
  }
  
  @Override
  public void onClick(View view)
  {
    ((ActivityMain)this.owner.owner.owner.fragment.hostActivity).trackButtonClick("/Risky/Scan");
    this.owner.owner.owner.fragment.labelAboveCenterIcon.clearAnimation();
    ((ActivityLevel1)this.owner.owner.owner.fragment.getActivity()).showScreen(FragmentScreen.ScanScreen);
  }
}
