/*
 * Handles the 'keep it' button of the dialog shown by ServicePkgChange. It logs the click under a
 * label that depends on the fragment type, then cancels the dialog.
 */
package com.lorlebex.antivirus.service;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * click listener for the 'keep it' button in ServicePkgChange
 */
class PkgChangeKeepClickListener implements View.OnClickListener {

    final ServicePkgChange pkgChange;
    final FragFactory.AVFragment fragment;
    final ThemedMessageDialog mDialog;

    PkgChangeKeepClickListener(ServicePkgChange pkgChange, FragFactory.AVFragment fragment, ThemedMessageDialog dialog) {
        this.pkgChange = pkgChange;
        this.fragment = fragment;
        this.mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only GraywareScreen and VirusScreen are logged. Any other value, null included, skips
        // logging, but the dialog is still cancelled.
        if (fragment == FragFactory.AVFragment.GraywareScreen)
            AntivirusUtils.logButtonClick(pkgChange, "/Dialog_Grayware_Found/Keep it");

        if (fragment == FragFactory.AVFragment.VirusScreen)
            AntivirusUtils.logButtonClick(pkgChange, "/Dialog_Suspicious_App_Found/Keep it");

        mDialog.cancel();
    }
}
