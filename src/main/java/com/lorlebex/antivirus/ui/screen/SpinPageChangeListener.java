package com.lorlebex.antivirus.ui.screen;

import android.support.v4.view.ViewPager;

import com.lorlebex.antivirus.utils.AntivirusUtils;

class SpinPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final SpinScreenFragment2 fragment;
  
  SpinPageChangeListener(SpinScreenFragment2 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    int color;
    // Each page has its own status bar color. Any position past 1 uses the last page's color.
    if (position == 0) {
      color = this.fragment.getResources().getColor(2131558579);
    } else if (position == 1) {
      color = this.fragment.getResources().getColor(2131558581);
    } else {
      color = this.fragment.getResources().getColor(2131558583);
    }
    AntivirusUtils.setStatusBarColor(this.fragment.activity, color);
    // Next is GONE on page 2 and Previous is GONE on page 0; both are VISIBLE otherwise.
    this.fragment.nextButton.setVisibility(position == 2 ? 8 : 0);
    this.fragment.previousButton.setVisibility(position != 0 ? 0 : 8);
  }
}
