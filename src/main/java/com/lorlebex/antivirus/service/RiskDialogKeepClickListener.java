/*
 * Handles the Keep button of a risk dialog: it logs the click under a grayware or suspicious-app
 * path chosen by screenType, then cancels the dialog.
 */
package com.lorlebex.antivirus.service;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class RiskDialogKeepClickListener implements View.OnClickListener {

    final ServicePkgChange change;
    final FragmentScreen screenType;
    final ThemedMessageDialog dialog;

    RiskDialogKeepClickListener(ServicePkgChange change, FragmentScreen screenType, ThemedMessageDialog dialog) {
        this.change = change;
        this.screenType = screenType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A screen type other than these two logs nothing, but the dialog is still cancelled.
        if (screenType == FragmentScreen.GraywareScreen)
            AntivirusUtils.logButtonClick(change, "/Dialog_Grayware_Found/Keep it");
        if (screenType == FragmentScreen.VirusScreen)
            AntivirusUtils.logButtonClick(change, "/Dialog_Suspicious_App_Found/Keep it");
        dialog.cancel();
    }
}
