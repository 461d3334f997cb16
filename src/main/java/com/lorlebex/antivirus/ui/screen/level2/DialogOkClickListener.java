/*
 * OK handler for the BadKernel info dialog: it dismisses the dialog, then logs the click.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class DialogOkClickListener implements View.OnClickListener {

    final BadKernelInfoClickListener parent;
    final ThemedMessageDialog dialog;

    DialogOkClickListener(BadKernelInfoClickListener parentVal, ThemedMessageDialog dialogVal) {
        parent = parentVal;
        dialog = dialogVal;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The activity is reached through the parent listener's fragment, since this class holds
        // no activity of its own.
        AntivirusUtils.logButtonClick(parent.fragment.activity, "/Dialog_What_Is_Badkernel/OK");
    }

}
