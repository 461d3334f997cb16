package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class GraywareIgnoreCancelListener implements View.OnClickListener {
    final GraywareDialogFragment f;
    final ThemedMessageDialog d;

    GraywareIgnoreCancelListener(GraywareDialogFragment f, ThemedMessageDialog d) {
        this.f = f;
        this.d = d;
    }

    @Override
    public void onClick(View view) {
        // Closes the confirmation dialog, then records the "No" choice under the grayware screen's
        // name.
        d.cancel();

        AntivirusUtils.logButtonClick(f.activity, "/" +
                FragmentScreen.GraywareScreen.gaScreenName
                + "/Dialog_Ignore_Gryware_Confirmation/No");
    }
}
