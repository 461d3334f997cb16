package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

/**
 * Removing before adding keeps the folder in selectedFolders at most once, and unchecking leaves
 * it out.
 */
class ResidualCheckListener
  implements View.OnClickListener
{
  final ResidualFilesFragment fragment;
  final String folder;

  ResidualCheckListener(ResidualFilesFragment fragment, String folder)
  {
    this.fragment = fragment;
    this.folder = folder;
  }

  public void onClick(View view)
  {
    if (this.fragment.selectedFolders.contains(this.folder))
      this.fragment.selectedFolders.remove(this.folder);
    if (((CheckBox)view).isChecked())
      this.fragment.selectedFolders.add(this.folder);
  }
}
