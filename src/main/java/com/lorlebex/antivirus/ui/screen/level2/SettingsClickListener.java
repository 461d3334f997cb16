/*
 * Click handler for each history row's settings icon; it only forwards to the fragment's
 * openAppSettings.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
  final BrowserHistoryFragment fragment;

  SettingsClickListener(BrowserHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.openAppSettings();
  }
}
