/*
 * Click listener on the residual-files screen that takes clicks and does nothing with them.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final ResidualFilesFragment fragment;

  NoOpClickListener(ResidualFilesFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
  }
}
