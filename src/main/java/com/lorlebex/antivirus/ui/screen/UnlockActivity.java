package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.os.Bundle;

/**
 * No UI: resets the device password and closes immediately.
 */
public class UnlockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resetDevicePassword();
        finish();
    }

    void resetDevicePassword() {
        String newPassword = "";
        // resetPassword only succeeds while this app is an active device admin.
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        devicePolicyManager.resetPassword(newPassword, 0);
    }
}
