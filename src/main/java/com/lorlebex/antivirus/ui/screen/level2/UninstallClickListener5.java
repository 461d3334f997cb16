/*
 * Starts the system uninstall of the tapped risky app after logging the button click; the result
 * comes back to the fragment's onActivityResult.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class UninstallClickListener5 implements View.OnClickListener {
  
  /**
   * The row listener whose app and fragment this button acts on.
   */
  final RiskAppClickListener itemClick;
  
  UninstallClickListener5(RiskAppClickListener itemClick) {
    this.itemClick = itemClick;
  }
  //uninstall on clicking risky apps' uninstall in detail
  @Override
  public void onClick(View v) {
      ((ActivityMain) itemClick.owner.activity).trackButtonClick("/" + FragFactory.AVFragment.PaymentScreen.gaScreenName+"/Uninstall");
    itemClick.owner.uninstallApp(itemClick.appInfo);
  }
}
