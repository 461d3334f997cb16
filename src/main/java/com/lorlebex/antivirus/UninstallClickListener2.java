package com.lorlebex.antivirus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

/**
 * Asks the system to uninstall the app of the alert, then closes the alert.
 */
class UninstallClickListener2 implements View.OnClickListener {
    final RiskAlertActivity activity;
    final Button button;

    UninstallClickListener2(RiskAlertActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setEnabled(false);
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.packageName)));
        activity.finish();
    }
}
