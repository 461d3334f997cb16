/*
 * Handles OK on a vendor permission dialog. It logs the click, cancels the dialog, then launches
 * the settings screen that matches permissionType and records a boolean preference under that same
 * key. The three checks are independent string comparisons, and a type matching none of them only
 * logs and cancels.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;

/**
 * Listener of "OK" button clicked at MIUI/Huawei permission request popup.
 * Sends the user to the MIUI permission editor, the MIUI auto-start settings
 * or the Huawei system manager, depending on the requested permission.
 */
final class MiuiPermissionOkListener implements View.OnClickListener {

    final Activity activity;
    final ThemedMessageDialog dialog;
    /**
     * Must be non-null, since onClick calls equals on it; it also serves as the preference key.
     */
    final String permissionType;

    MiuiPermissionOkListener(Activity activity, ThemedMessageDialog dialog, String permissionType) {
        this.activity = activity;
        this.dialog = dialog;
        this.permissionType = permissionType;
    }


    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/Dialog_Access_Miui_Popup_Permission_Request/OK");
        dialog.cancel();

        if (permissionType.equals("MIUI_DISPLAY_POPUP_PERMISSION")) {
            Intent intent = new Intent();
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("extra_pkgname", AntivirusApp.getAppContext().getPackageName());
            // There is no try here, so if no activity handles this action, the exception leaves
            // onClick and the preference below is never written.
            activity.startActivity(intent);

            AppDataHelper.putBooleanPref("MIUI_DISPLAY_POPUP_PERMISSION", true);
        }

        if (permissionType.equals("MIUI_AUTO_START_PERMISSION")) {
            try {
                Intent intent = new Intent();
                intent.setAction("miui.intent.action.OP_AUTO_START");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // No activity handles miui.intent.action.OP_AUTO_START on this device.
                Log.d("AV", "can not find miui.intent.action.OP_AUTO_START");
            }
            // Written even when the launch above failed, because the catch swallows only
            // ActivityNotFoundException.
            AppDataHelper.putBooleanPref("MIUI_AUTO_START_PERMISSION", true);
        }

        if (permissionType.equals("HUAWEI_DISPLAY_POPUP_PERMISSION")) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            Intent launchIntent = AntivirusApp.getAppContext().getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
            activity.startActivity(launchIntent);
            AppDataHelper.putBooleanPref("HUAWEI_DISPLAY_POPUP_PERMISSION", true);
        }

    }
}
