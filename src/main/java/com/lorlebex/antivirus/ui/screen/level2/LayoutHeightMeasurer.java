/*
 * Copies the tab strip's current height into the fragment, which only gives a real value once
 * layout has run.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class LayoutHeightMeasurer
  implements Runnable
{


  public void run() {
      fragment.tabHeight = fragment.tabLayout.getHeight();
  }

  LayoutHeightMeasurer(AppBackupTabsFragment ownerFragment){
      fragment = ownerFragment;
  }
  final AppBackupTabsFragment fragment;
}
