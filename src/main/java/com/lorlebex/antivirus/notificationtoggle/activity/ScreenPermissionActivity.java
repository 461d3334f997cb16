/*
 * Collects storage permission and screen-capture consent, then passes the consent Intent to
 * ScreenCaptureService through a static field and starts the service. onCreate issues both
 * requests. Each result callback records a state and calls handlePermissionState, which starts the
 * service when both states equal deniedState and finishes once both have a result. The static
 * ScreenCaptureService.isCapturing flag keeps a second launch from issuing the requests again. It
 * is cleared on each denial and before handlePermissionState finishes the activity.
 */
package com.lorlebex.antivirus.notificationtoggle.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.easypermissions.AppSettingsDialog;
import com.lorlebex.antivirus.notificationtoggle.screencapture.ScreenCaptureService;

import java.util.List;

import unnamed.PermissionCallbacks;
import unnamed.StatusBarUtils;
import unnamed.BaseContext;
import unnamed.PermissionUtils;
import unnamed.ErrorLogger;

/**
 * Request permissions needed for screen capture.
 */
public class ScreenPermissionActivity extends BaseContext implements PermissionCallbacks {

    public Intent captureIntent;
    /**
     * Per-request state: 0 until that request has a result, then retryState or deniedState.
     */
    public int storagePermissionState;
    public int capturePermissionState;
    // Permission states: 0 = no result yet, 1 = denied, 2 = granted
    public int retryState = 1;
    /**
     * The value written when a permission or consent is granted; handlePermissionState starts the
     * service when both states equal it.
     */
    public int deniedState = 2;


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On permanent denial the settings dialog is shown and storagePermissionState is left
        // unchanged, so handlePermissionState is not called here.
        if (PermissionUtils.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            ScreenCaptureService.isCapturing = false;
            storagePermissionState = retryState;
            handlePermissionState();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        storagePermissionState = deniedState;
        handlePermissionState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2333:
                // A cancelled consent, or one with no data, counts as a refusal.
                if (resultCode != RESULT_OK || data == null) {
                    capturePermissionState = retryState;
                    ScreenCaptureService.isCapturing = false;
                    handlePermissionState();
                } else {
                    capturePermissionState = deniedState;
                    // Kept so it can be saved across recreation and handed to the service.
                    captureIntent = data;
                    handlePermissionState();
                }
                break;
            case 2345:
                boolean hasPermission = PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                final String zzz = "zzzzz" + hasPermission;
                break;
            case 16061:
                // Request code 16061 rechecks storage permission directly and records the outcome.
                if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    storagePermissionState = deniedState;
                    handlePermissionState();
                } else {
                    storagePermissionState = retryState;
                    handlePermissionState();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {
                // no op
            }
        }

        // Restores the states and the consent Intent after recreation, so results that arrived
        // earlier still count.
        if (savedInstanceState != null) {
            storagePermissionState = savedInstanceState.getInt("storagePermissionState");
            capturePermissionState = savedInstanceState.getInt("capturePermissionState");
            captureIntent = savedInstanceState.getParcelable("captureIntent");
        }

        // If another launch has already set the flag, this instance makes no requests and does not
        // finish itself.
        if (!ScreenCaptureService.isCapturing) {
            ScreenCaptureService.isCapturing = true;

            if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                storagePermissionState = deniedState;
                handlePermissionState();
            } else {
                PermissionUtils.requestPermissions(this, getResources().getString(R.string.space_permission), 2345, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            MediaProjectionManager mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // Consent is requested right away, alongside the storage request; both results end in
            // handlePermissionState.
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), 2333);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("storagePermissionState", storagePermissionState);
        outState.putInt("capturePermissionState", capturePermissionState);
        outState.putParcelable("captureIntent", captureIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the runtime result to PermissionUtils, with this activity as the
        // PermissionCallbacks receiver.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void handlePermissionState() {
        final String zzz = storagePermissionState + "}}}}" + capturePermissionState;
        // Both granted: the consent Intent is put in the static field before the service is
        // started.
        if (storagePermissionState == deniedState && capturePermissionState == deniedState) {
            Intent intent = new Intent(getApplicationContext(), ScreenCaptureService.class);
            ScreenCaptureService.permissionData = captureIntent;
            startService(intent);
        }

        // Any pair of results ends the activity, including one grant and one refusal. For example,
        // states 2 and 1 finish without starting the service.
        if (storagePermissionState != 0 && capturePermissionState != 0) {
            ScreenCaptureService.isCapturing = false;
            finish();
        }

        if (storagePermissionState == retryState && capturePermissionState == retryState) {
            ScreenCaptureService.isCapturing = false;
            finish();
        }
    }
}
