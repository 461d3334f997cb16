package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class IgnoreClickListener5 implements View.OnClickListener {

    final VirusScanFragment f;

    IgnoreClickListener5(VirusScanFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View view) {
        ((ActivityMain) (f.activity)).trackButtonClick("/" +
                FragmentScreen.SDScanScreen.gaScreenName
                + "/Ignore");

        new DeleteFilesTask(f, true).execute();
    }
}
