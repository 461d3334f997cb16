/*
 * Closes the dialog whose button was pressed. It serves as the Cancel button of the scan
 * sensitivity dialog, so the stored level is left unchanged.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final NotificationSettingsFragment fragment;
    DialogDismissListener(NotificationSettingsFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
