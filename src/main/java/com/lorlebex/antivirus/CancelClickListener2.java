package com.lorlebex.antivirus;

import android.view.View;

/**
 * Closes the risk alert.
 */
class CancelClickListener2 implements View.OnClickListener {
    final RiskAlertActivity activity;

    CancelClickListener2(RiskAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
