/*
 * OK handler for the SMS permission dialog on the backup screen. It logs the click under the
 * screen's analytics path, dismisses the dialog and, for action 2 only, restores the SMS provider.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class SmsPermissionDialogListener implements View.OnClickListener {
    final BackupFragment owner;
    final ThemedMessageDialog dialog;
    final int action;

    SmsPermissionDialogListener(BackupFragment fragment, ThemedMessageDialog dialog, int action) {
        this.owner = fragment;
        this.dialog = dialog;
        this.action = action;
    }

    public void onClick(View view) {
        AntivirusUtils.logButtonClick(owner.activity, "/" + FragmentScreen.BackupScreen.gaScreenName + "/Dialog_SMS_App_Change_Permission_Request" + "/" + "Ok, I know");
        dialog.dismiss();
        // Any other action value only logs the click and dismisses the dialog.
        if (action == 2) {
            owner.restoreSmsProvider();
        }
    }
}
