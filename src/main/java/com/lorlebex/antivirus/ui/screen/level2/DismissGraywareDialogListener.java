package com.lorlebex.antivirus.ui.screen.level2;

import android.app.DialogFragment;
import android.view.View;

class DismissGraywareDialogListener implements View.OnClickListener {
  final GrayWareDialogFragment owner;

  DismissGraywareDialogListener(GrayWareDialogFragment paramGraywareListDialogFragment) {
    owner = paramGraywareListDialogFragment;
  }

  public void onClick(View paramView) {
    DialogFragment localDialogFragment = (DialogFragment)owner.getFragmentManager().findFragmentByTag("DialogFragmentGrayware");
    if (localDialogFragment != null) {
      localDialogFragment.dismiss();
    }
  }
}
