package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ScanResultDialog;

class DialogDismissListener implements View.OnClickListener {
   final ScanResultFragment fragment;
   final ScanResultDialog dialog;

   DialogDismissListener(ScanResultFragment fragment, ScanResultDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   /**
    * Dismisses the dialog on click; no other action, tracking or result follows.
    */
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
