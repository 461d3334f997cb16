/*
 * Handles clicks on the app lock permission card. It records the click, opens the system
 * accessibility settings and starts CheckPermissionService.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lorlebex.antivirus.service.CheckPermissionService;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class PermissionButtonListener implements View.OnClickListener
{
    final AppLockFragment owner;

    PermissionButtonListener(AppLockFragment owner)
    {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        AntivirusUtils.logButtonClick(owner.activity, "/Dialog_App_Lock_Permission_Request/Message Card");

        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // The activity's onActivityResult receives the outcome tagged with
        // ACCESSIBILITY_REQUEST_CODE.
        owner.activity.startActivityForResult(intent, AppLockFragment.ACCESSIBILITY_REQUEST_CODE);

        // Runs as a separate service, so it is not tied to this fragment's lifecycle.
        Intent service = new Intent(owner.activity, CheckPermissionService.class);
        owner.activity.startService(service);

    }

}
