/*
 * Handles the junk card's boost button. It logs the click, records a memory-boost entry in the
 * scan result history, calls bindViews(true) on the card and opens the junk screen as a fresh
 * task.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class JunkBoostClickListener
  implements View.OnClickListener
{
  final JunkCard card;
  
  JunkBoostClickListener(JunkCard card)
  {
    this.card = card;
  }
  
  @Override
  public void onClick(View v)
  {
    ((ActivityMain)this.card.context).trackCardClick("/" + FragFactory.AVFragment.ScanResultScreen.gaScreenName + "/Junk/Boost");
    
    ActionHistory h = new ActionHistory();
    h.setAction(ActionHistory.Action.BoostedMemory);
    
    // Extra info is split at its first space, so "120 MB" gives "120" and "MB", which are rejoined
    // as "120 MB". The text must contain a space.
    String size = this.card.risk.getExtraInfo().substring(0, this.card.risk.getExtraInfo().indexOf(" "));
    String unit = this.card.risk.getExtraInfo().substring(this.card.risk.getExtraInfo().indexOf(" ") + 1);
    h.setActionTargetDetail(size + " " + unit);
    
    this.card.screen.addActionHistory(h);
    
    this.card.bindViews(true);
    
    Intent intent = new Intent(this.card.context, ActivityLevel3.class);
    intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.JunkScreen.ordinal());
    // NEW_TASK with CLEAR_TASK replaces the activities of the current task with the junk screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    this.card.context.startActivity(intent);
  }
}
