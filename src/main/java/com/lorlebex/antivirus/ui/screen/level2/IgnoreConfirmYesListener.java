/*
 * Handles the Yes button of the virus ignore confirmation. Flagged apps in the virus list, plus
 * those in the suspicious and risky lists when deep scan is on, are marked trusted, recorded by
 * path in the action history, and gathered for the saved ignore list. After that the owner's list
 * is refreshed, the activity result is set to 1, and the same app-ignored broadcast as on the
 * grayware screen is sent.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

import java.util.ArrayList;
import java.util.List;

class IgnoreConfirmYesListener implements View.OnClickListener {
    final VirusScreenFragment owner;
    final ThemedMessageDialog dialog;

    IgnoreConfirmYesListener(VirusScreenFragment owner, ThemedMessageDialog dialog){this.owner = owner;
    this.dialog = dialog;}
	@Override
    public void onClick(View v) {
        String gaScreenName = "/" + AVFragment.VirusScreen.gaScreenName + "/Dialog_Ignore_Virus_Confirmation/Yes";
        dialog.dismiss();
        ((ActivityMain)owner.activity).trackButtonClick(gaScreenName);

        // Collects the ignored apps from all scanned lists so they are saved in a single call.
        List<NewAppInfo> apps = new ArrayList<>();

        for (NewAppInfo appInfo : owner.virusApps) {
            if (appInfo.isFlagged()) {
                appInfo.setTrusted(true);
                AntivirusApp.getDataStore().recordAction(ActionHistory.Action.IgnoredVirus, appInfo.getPath());
                apps.add(appInfo);
            }
            // Runs once per element, after that element's trust mark is set; for an empty list the
            // store is not updated for that list at all.
            AntivirusApp.getDataStore().updateNewAppInfoList(owner.virusApps);
        }

        // Suspicious and risky apps are only touched when deep scan is enabled; otherwise their
        // flags and trust stay as they are.
        if (AppDataHelper.isDeepScanEnabled()) {
            for (NewAppInfo appInfo : owner.suspiciousApps) {
                if (appInfo.isFlagged()) {
                    appInfo.setTrusted(true);
                    AntivirusApp.getDataStore().recordAction(ActionHistory.Action.IgnoredVirus, appInfo.getPath());
                    apps.add(appInfo);
                }
                AntivirusApp.getDataStore().updateNewAppInfoList(owner.suspiciousApps);
            }
            for (NewAppInfo appInfo : owner.riskyApps) {
                if (appInfo.isFlagged()) {
                    appInfo.setTrusted(true);
                    AntivirusApp.getDataStore().recordAction(ActionHistory.Action.IgnoredVirus, appInfo.getPath());
                    apps.add(appInfo);
                }
                AntivirusApp.getDataStore().updateNewAppInfoList(owner.riskyApps);
            }
        }
        IgnoreListUtils.saveIgnoredApps(apps);

        owner.refreshList();
        ((ActivityMain)owner.getActivity()).setResultData(1);

        Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
        owner.activity.sendBroadcast(intent);
    }
}
