/*
 * Handles the resolve-all button. It logs the tap under this screen's tracking path, reports
 * result code 1 to the host and opens the app settings through AntivirusUtils, reaching both
 * through the fragment it was built with.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ResolveAllClickListener implements View.OnClickListener {
  final BrowserHistoryFragment fragment;

  ResolveAllClickListener(BrowserHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.mainActivity.trackButtonClick("/" + FragFactory.AVFragment.BrowserHistoryScreen.gaScreenName + "/Resolve all");
    ((ActivityMain)fragment.getActivity()).setResultData(1);
    AntivirusUtils.openAppSettings(fragment.getActivity());
  }

}
