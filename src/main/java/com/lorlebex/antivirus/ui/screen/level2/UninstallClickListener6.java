/*
 * Queues every flagged app from the virus list, plus the suspicious and risky lists when deep scan
 * is on, then starts uninstalling the first queued app.
 */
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
        ((ActivityMain)owner.activity).trackButtonClick(gaScreenName);

        for (NewAppInfo appInfo : owner.virusApps) {
            if (appInfo.isFlagged()) {
                // Appended to whatever the queue already holds; the queue is not cleared first.
                owner.uninstallQueue.add(appInfo);
            }
        }

        if (AppDataHelper.isDeepScanEnabled()) {
            for (NewAppInfo appInfo : owner.suspiciousApps) {
                if (appInfo.isFlagged()) {
                    owner.uninstallQueue.add(appInfo);
                }
            }
            for (NewAppInfo appInfo : owner.riskyApps) {
                if (appInfo.isFlagged()) {
                    owner.uninstallQueue.add(appInfo);
                }
            }
        }

        // Only the head is taken here, and it is removed before uninstallApp runs; the rest stay
        // in owner.uninstallQueue. For example, three flagged apps leave two queued after this
        // click.
        if (owner.uninstallQueue.size() > 0) {
            NewAppInfo selectedApp = owner.uninstallQueue.get(0);

            Log.e("AV", "remove "+owner.uninstallQueue.get(0).getPath());

            owner.uninstallQueue.remove(0);

            owner.uninstallApp(selectedApp);
        }
    }
}
