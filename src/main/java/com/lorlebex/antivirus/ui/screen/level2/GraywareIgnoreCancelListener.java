/*
 * Handles the No button of the grayware ignore confirmation dialog. It cancels the dialog it was
 * given and logs the click under the grayware screen's tracking name, using the activity held by
 * the grayware dialog fragment. Nothing else changes here.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class GraywareIgnoreCancelListener implements View.OnClickListener {
    final GraywareDialogFragment fragment;
    final ThemedMessageDialog dialog;

    GraywareIgnoreCancelListener(GraywareDialogFragment fragment, ThemedMessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();

        AntivirusUtils.logButtonClick(fragment.activity, "/" +
                FragmentScreen.GraywareScreen.gaScreenName
                + "/Dialog_Ignore_Gryware_Confirmation/No");
    }
}
