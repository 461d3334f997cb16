/*
 * Closes the grayware dialog on click by looking it up by tag in the owner's fragment manager;
 * when no fragment holds that tag the click does nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.DialogFragment;
import android.view.View;

class DismissGraywareDialogListener implements View.OnClickListener {
  final GrayWareDialogFragment owner;

  DismissGraywareDialogListener(GrayWareDialogFragment fragment) {
    owner = fragment;
  }

  public void onClick(View view) {
    DialogFragment dialogFragment = (DialogFragment)owner.getFragmentManager().findFragmentByTag("DialogFragmentGrayware");
    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }
  }
}
