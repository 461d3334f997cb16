package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.common.InputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class WifiConnectCancelListener implements View.OnClickListener {
    final WifiFragment owner;
    final InputDialog dialog;

    WifiConnectCancelListener(final WifiFragment owner, final InputDialog dialog){this.owner = owner;
    this.dialog = dialog;}
	@Override
    public void onClick(View v) {
        String gaScreenName = "/" + AVFragment.WIFIScreen.gaScreenName + "/Dialog_Connect_Wifi/Cancel";
        ((ActivityMain)owner.activity).trackButtonClick(gaScreenName);
        dialog.cancel();
    }
}
