/*
 * Click handler for the ignore action: it logs the click through the main activity, then opens the
 * fragment's ignore dialog.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class IgnoreGraywareClickListener implements View.OnClickListener {
    final GrayWareFragment fragment;

    IgnoreGraywareClickListener(GrayWareFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    /**
     * Logging happens before the dialog is shown, and the cast requires the fragment's activity to
     * be ActivityMain.
     */
    public void onClick(android.view.View view) {
        ((ActivityMain) this.fragment.activity).trackButtonClick(new StringBuilder().append("/").append(FragFactory.AVFragment.NAGraywareScreen.gaScreenName).append("/Ignore").toString());
        this.fragment.showIgnoreDialog();
        return;
    }
}
