/*
 * Routes an Ignore tap from either the virus screen or the non-ad grayware screen. The constructor
 * sets exactly one owner field, and the tap is logged under that screen's name before its confirm
 * step opens.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class IgnoreClickListener3 implements View.OnClickListener {
    final VirusScreenFragment owner;
    final NAGraywareFragment graywareOwner;
    IgnoreClickListener3(VirusScreenFragment owner){this.owner = owner; this.graywareOwner = null;}
    // The ignore button of the non-ad grayware list: log it, then ask before ignoring all.
    IgnoreClickListener3(NAGraywareFragment owner){this.owner = null; this.graywareOwner = owner;}
	@Override
    public void onClick(View v) {
        // The grayware owner is tested first; when it is null, the virus-screen owner is used
        // instead.
        if (graywareOwner != null) {
            ((ActivityMain) graywareOwner.activity).trackButtonClick("/" + AVFragment.NAGraywareScreen.gaScreenName + "/Ignore");
            graywareOwner.showIgnoreDialog();
            return;
        }
        String gaScreenName = "/" + AVFragment.VirusScreen.gaScreenName + "/Ignore";
        ((ActivityMain)owner.activity).trackButtonClick(gaScreenName);
        owner.showUninstallConfirm();
    }
}
