package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class RunInBackgroundListener implements View.OnClickListener {

    final VirusScanFragment f;

    RunInBackgroundListener(VirusScanFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View view) {
        ((ActivityMain) (f.activity)).trackButtonClick("/" +
                FragmentScreen.SDScanScreen.gaScreenName
                + "/Run in background");
        f.activity.finish();
    }
}
