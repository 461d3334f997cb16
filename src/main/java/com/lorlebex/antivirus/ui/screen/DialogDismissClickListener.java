/*
 * Click listener that just dismisses the given AppActionDialog;
 * ScanResultFragment.showAppActionDialog passes it as the dialog's first button listener.
 */
package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.ui.common.AppActionDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final ScanResultFragment screen;
    final AppActionDialog dialog;

    DialogDismissClickListener(ScanResultFragment scanResultFragment, AppActionDialog appActionDialog) {
        this.screen = scanResultFragment;
        this.dialog = appActionDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
