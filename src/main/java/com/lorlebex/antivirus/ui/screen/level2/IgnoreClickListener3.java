package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class IgnoreClickListener3 implements View.OnClickListener {
    final VirusScreenFragment owner;
    IgnoreClickListener3(VirusScreenFragment owner){this.owner = owner;}
	@Override
    public void onClick(View v) {
        String gaScreenName = "/" + AVFragment.VirusScreen.gaScreenName + "/Ignore";
        ((ActivityMain)owner.activity).trackScreen(gaScreenName);
        ((VirusScreenFragment) owner).showUninstallConfirm();
    }
}
