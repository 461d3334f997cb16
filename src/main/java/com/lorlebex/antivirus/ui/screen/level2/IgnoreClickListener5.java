/*
 * Handles the Ignore button: it logs the click under the SD scan screen's tracking name, then runs
 * DeleteFilesTask with its flag true, which drops the checked entries from the lists and the
 * stored risk data without touching the files.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class IgnoreClickListener5 implements View.OnClickListener {

    final VirusScanFragment fragment;

    IgnoreClickListener5(VirusScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ActivityMain) (fragment.activity)).trackButtonClick("/" +
                FragmentScreen.SDScanScreen.gaScreenName
                + "/Ignore");

        new DeleteFilesTask(fragment, true).execute();
    }
}
