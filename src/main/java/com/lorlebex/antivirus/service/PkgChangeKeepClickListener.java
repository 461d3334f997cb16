package com.lorlebex.antivirus.service;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppUtils;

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
        if (fragment == FragFactory.AVFragment.GraywareScreen)
            AppUtils.trackEvent(pkgChange, "/Dialog_Grayware_Found/Keep it");

        if (fragment == FragFactory.AVFragment.VirusScreen)
            AppUtils.trackEvent(pkgChange, "/Dialog_Suspicious_App_Found/Keep it");

        mDialog.cancel();
    }
}
