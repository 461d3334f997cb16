/*
 * Action for the like-us card that AdCardCallback adds. It records the card click under the
 * residual screen's tracking path, then opens the like-us page through AntivirusUtils using the
 * fragment's activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LikeUsCallback2
  implements ActionCallback
{
  final AdCardCallback callback;

  LikeUsCallback2(AdCardCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void onAction()
  {
    ((ActivityMain)this.callback.fragment.activity).trackCardClick("/" + FragmentScreen.ResidualScreen.gaScreenName + "/Like Us");
    AntivirusUtils.openFacebookPage(this.callback.fragment.activity);
  }
}
