/*
 * Handles the "No" button of the grayware ignore-confirmation dialog: it cancels the dialog and
 * then logs the click under a path built from the grayware screen's analytics name.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class IgnoreDialogClickListener implements View.OnClickListener {

    final NAGraywareFragment fragment;

    final ThemedMessageDialog dialog;

    IgnoreDialogClickListener(NAGraywareFragment fragment, ThemedMessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // The logged path is "/" plus that screen name plus
        // "/Dialog_Ignore_NA_Gryware_Confirmation/No", with the label kept exactly as written.
        AntivirusUtils.logButtonClick(fragment.activity, "/" + FragmentScreen.NAGraywareScreen.gaScreenName + "/Dialog_Ignore_NA_Gryware_Confirmation/No");
    }
}
