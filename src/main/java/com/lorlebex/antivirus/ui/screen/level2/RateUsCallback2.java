/*
 * Action for the rate card that AdCardCallback adds. It records the card click under the residual
 * screen's tracking path, then shows the rating dialog through AntivirusUtils using the fragment's
 * activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class RateUsCallback2
  implements ActionCallback
{
  final AdCardCallback callback;

  RateUsCallback2(AdCardCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void onAction()
  {
    ((ActivityMain)this.callback.fragment.activity).trackCardClick("/" + FragmentScreen.ResidualScreen.gaScreenName + "/Rate Us");
    AntivirusUtils.showRatingDialog(this.callback.fragment.activity);
  }
}
