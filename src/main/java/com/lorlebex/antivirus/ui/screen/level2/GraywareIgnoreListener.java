/*
 * Handles the Yes button of the grayware ignore confirmation. Every flagged app in the owner's
 * list is marked trusted, announced on the event bus as an ignored labeled task, and collected for
 * the saved ignore list. The owner's whole list is then written back to the data store and
 * redrawn, the activity result is set to 1, and an app-ignored intent is broadcast.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.b.EventBusHelper;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.label.LabeledTask;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

import java.util.ArrayList;
import java.util.List;

class GraywareIgnoreListener implements View.OnClickListener {
    final GrayWareDialogFragment owner;
    final ThemedMessageDialog dialog;

    GraywareIgnoreListener(final GrayWareDialogFragment owner, final ThemedMessageDialog dialog){this.owner =
            owner;
    this.dialog= dialog;}
	@Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(owner.activity, "/" + AVFragment.GraywareScreen.gaScreenName + "/Dialog_Ignore_Gryware_Confirmation/Yes");

        dialog.dismiss();

        List<NewAppInfo> apps = new ArrayList<>();
        int count = 0;

        // add to ignore list
        for (NewAppInfo appInfo : owner.apps) {
            if (appInfo.isFlagged()) {
            	appInfo.setTrusted(true);
                count++;
                apps.add(appInfo);

                // One event per app, keyed by package name, posted as soon as that app is found
                // flagged.
                LabeledTask task = new LabeledTask(appInfo.getPackageName());
                task.setIgnored(true);
                EventBusHelper.getInstance().post(task);
            }
        }
        IgnoreListUtils.saveIgnoredApps(apps);
        
        
        // Stored after the loop so the trusted marks set above are part of the saved list.
        AntivirusApp.getDataStore().updateNewAppInfoList(owner.apps);
        owner.populateList();

        ((ActivityMain)owner.getActivity()).setResultData(1);
        Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
        owner.activity.sendBroadcast(intent);
    }
}
