/*
 * Closes the menu activity on click, using a fade-in and fade-out pair in place of the default
 * exit transition.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.R;

class CloseButtonListener
  implements View.OnClickListener
{
  public void onClick(View view)
  {
      activity.finish();
      activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      return;
  }

  CloseButtonListener(ActivityMenu1 menuActivity)
  {
    activity = menuActivity;
  }


  final ActivityMenu1 activity;
}
