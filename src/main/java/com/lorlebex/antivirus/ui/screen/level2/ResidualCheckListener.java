package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

/**
 * Removing before adding keeps the folder in selectedPaths at most once, and unchecking leaves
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
    if (this.fragment.selectedPaths.contains(this.folder))
      this.fragment.selectedPaths.remove(this.folder);
    if (((CheckBox)view).isChecked())
      this.fragment.selectedPaths.add(this.folder);
  }
}
