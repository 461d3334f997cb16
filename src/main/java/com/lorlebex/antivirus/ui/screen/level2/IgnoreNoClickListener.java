/*
 * Handles No on the grayware ignore confirmation dialog: it cancels the dialog and logs the click.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class IgnoreNoClickListener implements View.OnClickListener {
    final GrayWareDialogFragment fragment;

    final ThemedMessageDialog dialog;

    IgnoreNoClickListener(GrayWareDialogFragment fragment, ThemedMessageDialog dialog) {
        super();

        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
        // With gaScreenName G, the logged path is /G/Dialog_Ignore_Gryware_Confirmation/No; the
        // label spelling is part of the tracked name.
        AntivirusUtils.logButtonClick(this.fragment.activity, "/" + FragFactory.AVFragment.GraywareScreen.gaScreenName + "/Dialog_Ignore_Gryware_Confirmation/No");
    }
}
