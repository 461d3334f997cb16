/*
 * Toggles the camera torch from a short-lived activity, asking for camera permission first when it
 * is missing. Granted, refused and rechecked outcomes finish the activity; a permanent denial
 * shows the settings dialog instead. The flash state is kept in the static torchOn, so successive
 * launches alternate between on and off. toggleTorch creates the TorchController on first use and
 * posts on or off tasks to TorchController.handler.
 */
package com.lorlebex.antivirus.notificationtoggle.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.easypermissions.AppSettingsDialog;

import java.util.List;

import unnamed.PermissionCallbacks;
import unnamed.TorchOnTask;
import unnamed.PermissionUtils;
import unnamed.TorchOffTask;
import unnamed.TorchController;
import unnamed.Analytics;
import unnamed.BaseActivity;

/**
 * An Activity that toggles the torch on or off.
 */
public class TorchActivity extends BaseActivity implements PermissionCallbacks {
    /**
     * Static, so the state lasts between launches. It records the last requested state, not one
     * read back from the hardware.
     */
    public static boolean torchOn;
    public TorchController torchController;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PermissionUtils.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // finish only schedules the close, so toggleTorch still runs on this instance.
        finish();
        toggleTorch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 16061 rechecks camera permission; any other request code just closes the
        // activity.
        if (requestCode == 16061) {
            if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
                toggleTorch();
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torch);

        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            toggleTorch();
            finish();
        } else {
            PermissionUtils.requestPermissions(this, getResources().getString(R.string.space_permission), 8999, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void toggleTorch() {
        if (torchOn) {
            // The controller is built lazily on both branches, so the first toggle in a new
            // instance creates and initialises it.
            if (torchController == null) {
                torchController = TorchController.create();
                torchController.initialize();
            }
            TorchController controller = torchController;
            // Status is reset to 0 before the off task is posted. This lets the next on request
            // pass the status check in the other branch.
            controller.status = 0;
            TorchController.handler.post(new TorchOffTask(controller, false));
            torchOn = false;
            Analytics.logTorchState(false);
        } else {
            if (torchController == null) {
                torchController = TorchController.create();
                torchController.initialize();
            }
            TorchController controller = torchController;
            // If the controller already reports status 1, no new on task is posted, but torchOn is
            // still set and logged.
            if (controller.status != 1) {
                controller.status = 1;
                TorchController.handler.post(new TorchOnTask(controller));
            }
            torchOn = true;
            Analytics.logTorchState(true);
        }
    }
}
