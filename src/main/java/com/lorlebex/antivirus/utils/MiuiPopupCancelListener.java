/*
 * Handles cancel on the vendor permission dialog by logging the click and dismissing the dialog;
 * unlike the OK listener, this path writes no preference.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;

/**
 * Listener of "Cancel" button clicked at MIUI permission request popup.
 */
final class MiuiPopupCancelListener implements View.OnClickListener {
    final Activity activity;
    final ThemedMessageDialog dialog;


    MiuiPopupCancelListener(Activity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(activity, "/Dialog_Access_Miui_Popup_Permission_Request/Cancel");
        dialog.dismiss();

    }
}
