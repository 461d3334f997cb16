package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.level2.GrayWareDialogFragment;

/**
 * On dismiss, opens the grayware dialog through the activity's platform fragment manager under the
 * tag "DialogFragmentGrayware".
 */
class ShowGraywareDialogAction implements CardDismissListener {
    final RiskFragment fragment;

    ShowGraywareDialogAction(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void dismiss() {
        Log.e("AV", "on click on Main");
        GrayWareDialogFragment myDialogFragment = new GrayWareDialogFragment();
        myDialogFragment.show(RiskFragment.mActivity.getFragmentManager(), "DialogFragmentGrayware");
    }
}
