package com.lorlebex.antivirus;

import android.view.View;
import android.widget.Button;

/**
 * Asks the system to uninstall the shown app.
 */
class UninstallClickListener implements View.OnClickListener {
    final AppDetailActivity activity;
    final Button button;

    UninstallClickListener(AppDetailActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setEnabled(false);
        activity.requestUninstall();
    }
}
