package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.level2.GrayWareDialogFragment;

class GraywareDialogCardListener implements ActionCallback {
    final RiskFragment owner;
    GraywareDialogCardListener(RiskFragment f) { this.owner = f; }

    /**
     * Each action opens a new grayware dialog on the main activity's fragment manager, tagged
     * "DialogFragmentGrayware".
     */
    public void onAction() {
        Log.e("AV", "on click on Main");
        GrayWareDialogFragment graywareDialog = new GrayWareDialogFragment();
        graywareDialog.show(RiskFragment.mActivity.getFragmentManager(), "DialogFragmentGrayware");
    }
}
