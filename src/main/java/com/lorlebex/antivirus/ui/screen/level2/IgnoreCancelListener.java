/*
 * Handles the No button of the ignore-grayware confirmation dialog: it cancels the dialog and logs
 * the click under the screen's analytics path, leaving the app list and every item's flags
 * untouched.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class IgnoreCancelListener implements View.OnClickListener {
    final GraywareFragment fragment;
    final ThemedMessageDialog dialog;

    IgnoreCancelListener(GraywareFragment fragment, ThemedMessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses cancel here, while the Yes path uses dismiss.
        dialog.cancel();
        AntivirusUtils.logButtonClick(fragment.activity, "/" + FragmentScreen.GraywareScreen.gaScreenName + "/Dialog_Ignore_Gryware_Confirmation/No");
    }
}
