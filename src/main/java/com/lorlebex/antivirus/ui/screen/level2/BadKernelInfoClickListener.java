/*
 * Footer click handler that shows a non-cancelable themed dialog explaining BadKernel, with only
 * its third button visible, labelled OK and wired to DialogOkClickListener.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class BadKernelInfoClickListener implements View.OnClickListener {

    final BadKernelFragment fragment;

    BadKernelInfoClickListener(BadKernelFragment fragmentVal) {
        fragment = fragmentVal;
    }

    @Override
    public void onClick(View v) {
        ThemedMessageDialog tmd = new ThemedMessageDialog(fragment.activity, R.drawable.antivirus_badkernel,
                fragment.getResources().getString(R.string.bad_kernel_dialog_title),
                fragment.getResources().getString(R.string.bad_kernel_dialog_message),
                R.color.badkernel_toolbar_color);

        // The screen name is recorded before the dialog appears.
        AntivirusUtils.setScreenName(fragment.activity, "Dialog_What_Is_Badkernel");
        DialogOkClickListener okListener = new DialogOkClickListener(this, tmd);

        tmd.setButtonVisibilities(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        tmd.setListeners(null, null, okListener);
        tmd.setTertiaryText("OK");
        // With cancel turned off, the back key and taps outside do not close the dialog, leaving
        // the OK button to dismiss it.
        tmd.setCancelable(false);

        if(tmd!= null) {
            tmd.show();
        }
    }
}
