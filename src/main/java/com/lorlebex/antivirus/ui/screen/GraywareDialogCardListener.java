package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.level2.GraywareDialogFragment;

class GraywareDialogCardListener implements ActionCallback {
    final RiskScreenFragment owner;
    GraywareDialogCardListener(RiskScreenFragment f) { this.owner = f; }

    /**
     * Each action opens a new grayware dialog on the main activity's fragment manager, tagged
     * "DialogFragmentGrayware".
     */
    public void onAction() {
        Log.e("AV", "on click on Main");
        GraywareDialogFragment graywareDialog = new GraywareDialogFragment();
        graywareDialog.show(RiskScreenFragment.mainActivity.getFragmentManager(), "DialogFragmentGrayware");
    }
}
