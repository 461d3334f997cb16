package com.lorlebex.antivirus.ui.screen;

import android.view.View;

/**
 * Only records the click; it does not change the page.
 */
class PreviousArrowClickListener
  implements View.OnClickListener
{
  final SpinScreenFragment2 fragment;
  
  PreviousArrowClickListener(SpinScreenFragment2 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    ((ActivityMain)this.fragment.activity).trackButtonClick("/Previous Arrow");
  }
}
