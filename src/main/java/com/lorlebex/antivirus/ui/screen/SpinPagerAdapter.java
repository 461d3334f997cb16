package com.lorlebex.antivirus.ui.screen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SpinPagerAdapter
  extends FragmentPagerAdapter
{
  final SpinScreenFragment2 fragment;
  
  public SpinPagerAdapter(SpinScreenFragment2 fragment, FragmentManager manager)
  {
    super(manager);
    this.fragment = fragment;
  }
  
  @Override
  public int getCount()
  {
    return this.fragment.pageCount;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    ToolbarFragment page;
    switch (position)
    {
    case 0: 
      page = new TutorialFragment1();
      break;
    case 1: 
      page = new TutorialFragment2();
      break;
    case 2: 
      page = new TutorialLastPageFragment();
      break;
    default: 
      // Positions outside 0..2 give null, so getCount must not go above 3.
      page = null;
      break;
    }
    return page;
  }
  
  // Tag under which FragmentPagerAdapter adds the page at the given position
  public String makeFragmentTag(int viewId, int position)
  {
    // Example: view id 5 and position 2 give "android:switcher:5:2".
    return "android:switcher:" + viewId + ":" + position;
  }
}
