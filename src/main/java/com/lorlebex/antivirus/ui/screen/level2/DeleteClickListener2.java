/*
 * Handles the Delete button on the residual-files screen. It records the click under that screen's
 * tracking path, then has the fragment clean the files currently selected.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

final class DeleteClickListener2
  implements View.OnClickListener
{
  final ResidualFilesFragment fragment;

  DeleteClickListener2(ResidualFilesFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    ((ActivityMain)this.fragment.activity).trackButtonClick("/" + FragmentScreen.ResidualScreen.gaScreenName + "/Delete");
    this.fragment.cleanSelectedFiles();
  }
}
