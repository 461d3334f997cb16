package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class DeleteClickListener3 implements View.OnClickListener {

    final VirusScanFragment f;

    DeleteClickListener3(VirusScanFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View view) {
        ((ActivityMain) (f.activity)).trackButtonClick("/" +
                FragmentScreen.SDScanScreen.gaScreenName
                + "/Delete");

        new DeleteFilesTask(f, false).execute();
    }
}
