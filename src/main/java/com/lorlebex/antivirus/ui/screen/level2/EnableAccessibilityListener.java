/*
 * Handles a click on the accessibility prompt card. It logs the click, opens the system
 * accessibility settings for a result, and starts CheckPermissionService.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lorlebex.antivirus.service.CheckPermissionService;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class EnableAccessibilityListener implements View.OnClickListener {
    final AppLockFragment fragment;

    EnableAccessibilityListener(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(fragment.activity, "/Dialog_App_Lock_Permission_Request/Message Card");
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // Uses accessibilityRequestCode, the code the fragment's onActivityResult checks before
        // refreshing the card.
        fragment.activity.startActivityForResult(intent, AppLockFragment.accessibilityRequestCode);
        Intent intentToCheckPermissionService = new Intent(fragment.activity, CheckPermissionService.class);
        // AppLockFragment.onDestroy stops this service.
        fragment.activity.startService(intentToCheckPermissionService);

    }
}
