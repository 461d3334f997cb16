/*
 * Uninstall-button handler that AppClickListener attaches for apps with permissions: it records a
 * tracked click, then asks PaymentFragment to open the platform uninstall screen for the selected
 * app, whose result returns to the fragment's onActivityResult.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class UninstallClickListener8 implements View.OnClickListener {

    final AppClickListener clickListener;

    UninstallClickListener8(AppClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) clickListener.fragment.activity).
                trackButtonClick("/" + FragmentScreen.PaymentScreen.gaScreenName + "/Uninstall");
        clickListener.fragment.uninstallApp(clickListener.appInfo);
    }
}
