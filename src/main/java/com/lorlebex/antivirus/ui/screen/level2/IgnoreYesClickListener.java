/*
 * Confirms the ignore dialog: each app the user ticked (locked) in the virus list, and with deep
 * scan on also in the risk and adware lists, is marked trusted, recorded as an ignored virus by
 * its MD5 hash, and collected. The collected apps are posted as one ignored-apps event, the
 * fragment's list is refreshed, the activity result is set to 1, and an APP_IGNORED broadcast is
 * sent for other components.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.TaskHelper;

import java.util.ArrayList;
import java.util.List;

class IgnoreYesClickListener implements View.OnClickListener {

	final VirusFragment fragment;
	final ThemedMessageDialog dialog;

	IgnoreYesClickListener(VirusFragment fragment, ThemedMessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String gaActionName = "/" + FragmentScreen.VirusScreen.gaScreenName
				+ "/Dialog_Ignore_Virus_Confirmation/" + "Yes";
		dialog.dismiss();
		((ActivityMain)fragment.activity).trackButtonClick(gaActionName);

		// Gathers the ignored apps from every scanned list so that a single event covers them;
		// when nothing was ticked an empty list is still posted.
		List<NewAppInfo> items = new ArrayList<NewAppInfo>();
		for (NewAppInfo app : fragment.virusList) {
			if (app.isLocked()) {
				app.setTrusted2(true);
				AntivirusApp.getDataManager().recordAction(ActionItem.IgnoredVirus,
						app.getMd5Hash());
				items.add(app);
			}
			AntivirusApp.getDataManager().saveList(fragment.virusList);
		}

		// The risk and adware lists are only walked when deep scan is enabled; otherwise ticks in
		// those lists are left untouched and not ignored.
		if (AppDataHelper.isDeepScanEnabled()) {
			for (NewAppInfo app : fragment.riskList) {
				if (app.isLocked()) {
					app.setTrusted2(true);
					AntivirusApp.getDataManager().recordAction(ActionItem.IgnoredVirus,
							app.getMd5Hash());
					items.add(app);
				}
				AntivirusApp.getDataManager().saveList(fragment.riskList);
			}

			for (NewAppInfo app : fragment.adwareList) {
				if (app.isLocked()) {
					app.setTrusted2(true);
					AntivirusApp.getDataManager().recordAction(ActionItem.IgnoredVirus,
							app.getMd5Hash());
					items.add(app);
				}
				AntivirusApp.getDataManager().saveList(fragment.adwareList);
			}
		}


		TaskHelper.postIgnoredAppsEvent(items);
		fragment.refreshList();
		((ActivityMain)fragment.getActivity()).setResultData(1);
		Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
		fragment.activity.sendBroadcast(intent);
	}
}
