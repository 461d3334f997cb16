/*
 * Hosts the app manager list fragment behind the external storage permission. onCreate asks for
 * WRITE_EXTERNAL_STORAGE when it is missing, then inflates the layout and styles the status bar.
 * PermissionUtils routes permission answers to onPermissionsGranted or onPermissionsDenied. A
 * grant leads to onStorageGranted, which shows the fragment and sets hasRequestedPermission. Each
 * onResume shows the fragment again when the permission is held, or asks again once a grant has
 * been recorded.
 */
package com.lorlebex.antivirus.appmanager;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.easypermissions.AppSettingsDialog;

import java.util.List;

import unnamed.AppManagerFragment;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.ErrorLogger;
import unnamed.PermissionCallbacks;
import unnamed.PermissionUtils;
import android.support.v4.app.FragmentTransaction;

public class AppManagerActivity extends BaseActivity implements PermissionCallbacks {
    /**
     * Set only in onStorageGranted; it lets onResume ask again after the permission was granted
     * once and has since been revoked.
     */
    public boolean hasRequestedPermission = false;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // If the user blocked any of the permissions from being asked again, a dialog offers the
        // app settings; otherwise the screen closes.
        if (PermissionUtils.somePermissionsPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        onStorageGranted();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 16061 the read permission is rechecked on return, and without it the
        // screen closes.
        if (requestCode == 16061) {
            if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                onStorageGranted();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the permission is missing, the rationale string and request code 123 are handed to
        // PermissionUtils; the answer arrives later through onRequestPermissionsResult.
        if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                onStorageGranted();
            } else {
                PermissionUtils.requestPermissions(this, getResources().getString(R.string.space_permission), 123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
        setContentView(R.layout.activity_app_manager_new);
        // Only on API 19 the status bar is made translucent, and the v_for44 spacer gets its
        // height from BatteryUtils.getNavigationBarHeight so content starts below it. Other
        // versions just tint the bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BatteryUtils.getNavigationBarHeight(this));
            findViewById(R.id.v_for44).setLayoutParams(params);
        } else {
            setStatusBarColor(getResources().getColor(R.color.main_blue));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Exceptions from saving state are logged and swallowed so the activity keeps going.
        try {
            super.onSaveInstanceState(outState, outPersistentState);
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e2) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the callbacks target, so the result reaches
        // onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void showFragment() {
        AppManagerFragment appListFragment = new AppManagerFragment();
        // Puts the app list fragment into the container and commits
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so repeated calls from onResume and onStorageGranted swap in a fresh
        // fragment instead of stacking copies.
        transaction.replace(R.id.ll_fragment, appListFragment, null);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen with the permission held rebuilds the
        // list.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            showFragment();
        } else if (hasRequestedPermission) {
            PermissionUtils.requestPermissions(this, getResources().getString(R.string.space_permission), 123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    public void onStorageGranted() {
        showFragment();
        // Set after showing the fragment, so later resumes without the permission ask for it
        // again.
        hasRequestedPermission = true;
    }
}
