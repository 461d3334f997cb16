/*
 * Handles the uninstall button on an application risk card: it logs "/<scan result screen>/<risk
 * label>/Uninstall" and calls resolve(). resolve() opens the system uninstall dialog only while
 * the package is installed and not ignored.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class UninstallClickListener implements View.OnClickListener {
    final AppRiskCard card;

    UninstallClickListener(AppRiskCard card) {
        this.card = card;
    }

    @Override
        public void onClick(View view) {
        ActivityMain screen = ((ActivityMain) this.card.context);
        final String path = "/"
                + AVFragment.ScanResultScreen.gaScreenName
                + "/" + this.card.getRiskLabel() + "/Uninstall";
        screen.trackButtonClick(path);
        this.card.resolve();
    }
}
