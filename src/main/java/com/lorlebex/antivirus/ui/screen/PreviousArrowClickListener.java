package com.lorlebex.antivirus.ui.screen;

import android.view.View;

/**
 * Records the click and moves the pager one page back.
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
    this.fragment.viewPager.setCurrentItem(this.fragment.viewPager.getCurrentItem() - 1);
  }
}
