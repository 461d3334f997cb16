/*
 * Handles the negative choice of the ignore confirmation dialog. It closes the dialog and logs a
 * button click whose path is the gray-ware screen name followed by the dialog name and ending in
 * /No.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ConfirmIgnoreClickListener implements View.OnClickListener {
    final ThemedMessageDialog dialog;
    final GrayWareFragment fragment;

    ConfirmIgnoreClickListener(GrayWareFragment fragment, ThemedMessageDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
        return;
    }

    public void onClick(android.view.View view) {
        // The dialog is cancelled before logging, so it is already closed if the logging call
        // fails.
        this.dialog.cancel();
        Context context = this.fragment.activity;
        AntivirusUtils.logButtonClick(context, new StringBuilder().append("/").append(FragFactory.AVFragment.NAGraywareScreen.gaScreenName).append("/Dialog_Ignore_NA_Gryware_Confirmation/No").toString());
        return;
    }
}
