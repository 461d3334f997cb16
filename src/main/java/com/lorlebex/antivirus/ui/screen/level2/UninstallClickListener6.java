package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

class UninstallClickListener6 implements View.OnClickListener {
    final VirusScreenFragment owner;
    UninstallClickListener6(VirusScreenFragment owner){this.owner = owner;}
	@Override
    public void onClick(View v) {
        String gaScreenName = "/" + AVFragment.VirusScreen.gaScreenName + "/Uninstall";
        ((ActivityMain)owner.activity).trackScreen(gaScreenName);

        for (NewAppInfo appInfo : owner.virusApps) {
            if (appInfo.isFlagged()) {
                owner.selectedApps.add(appInfo);
            }
        }

        if (AppDataHelper.isDeepScanEnabled()) {
            for (NewAppInfo appInfo : owner.deepScanApps) {
                if (appInfo.isFlagged()) {
                    owner.selectedApps.add(appInfo);
                }
            }
            for (NewAppInfo appInfo : owner.hiddenApps) {
                if (appInfo.isFlagged()) {
                    owner.selectedApps.add(appInfo);
                }
            }
        }

        if (owner.selectedApps.size() > 0) {
            NewAppInfo selectedApp = owner.selectedApps.get(0);

            Log.e("AV", "remove "+owner.selectedApps.get(0).getPath());

            owner.selectedApps.remove(0);

            ((VirusScreenFragment) owner).uninstallApp(selectedApp);
        }
    }
}
