/*
 * Dismisses the junk card when its body is tapped. The Skip and Boost buttons have their own
 * listeners.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

class JunkCardClickListener
  implements View.OnClickListener
{
  final JunkCard card;
  
  JunkCardClickListener(JunkCard card)
  {
    this.card = card;
  }
  
  @Override
  public void onClick(View v)
  {
    this.card.dismiss();
  }
}
