/*
 * Handles the junk card's Skip button. It logs the click under the scan result screen's
 * "/Junk/Skip" path, which needs the card's context to be ActivityMain, then lets the card ignore
 * the risk.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class JunkSkipClickListener
  implements View.OnClickListener
{
  final JunkCard card;
  
  JunkSkipClickListener(JunkCard card)
  {
    this.card = card;
  }
  
  @Override
  public void onClick(View v)
  {
    ((ActivityMain)this.card.context).trackCardClick("/" + FragFactory.AVFragment.ScanResultScreen.gaScreenName + "/Junk/Skip");
    
    this.card.ignoreJunk();
  }
}
