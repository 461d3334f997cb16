package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.device.receiver.AdminReceiver;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Asks the user to re-enable device admin for this app, then closes once the system admin screen
 * returns.
 */
public class ReActivateDeviceAdmin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showDeviceAdminDialog();

    }

    public void showDeviceAdminDialog() {
        String content = getString(R.string.dialog_device_admin_message);
        String title = getString(R.string.reinstall_notice);

        ThemedMessageDialog dialog = new ThemedMessageDialog(this, R.drawable.trust_permission, title, content,R.style.ThemedDialog);

        String dialogTitle = "Dialog_Device_Admin_Permission_Request";
        AntivirusUtils.setScreenName(this, dialogTitle);

        CancelAdminClickListener cancelListener = new CancelAdminClickListener(this,dialog);
        ActivateAdminClickListener activateListener = new ActivateAdminClickListener(this,dialog);

        dialog.setButtonVisibilities(View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        dialog.setListeners(cancelListener, null, activateListener);
        dialog.setTertiaryText(getString(R.string.activate));
        dialog.setPrimaryText(getString(R.string.cancel));

        // Not cancelable, so the dialog only goes away through its Cancel or Activate buttons.
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * The request code 102 must match the check in onActivityResult, or the result is ignored and
     * the activity stays open.
     */
    void requestDeviceAdmin(){
        ComponentName deviceAdmin = new ComponentName(getApplicationContext(), AdminReceiver.class);
        Intent intent = new Intent();
        intent.setAction(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the user chose; the toast appears only if admin is actually active
        // afterwards.
        if (requestCode == 102) {
            boolean isAdminActive = AntivirusUtils.isAdminActive(this);

            if (isAdminActive) {
                Toast.makeText(getApplicationContext(), getString(R.string.device_admin_enabled_toast), Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }
}
