/*
 * Dismisses the risk action card when its root view is tapped.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class RiskActionClickListener
  implements View.OnClickListener
{
  final RiskActionCard card;
  
  RiskActionClickListener(RiskActionCard card)
  {
    this.card = card;
  }
  
  @Override
  public void onClick(View v)
  {
    this.card.dismiss();
  }
}
