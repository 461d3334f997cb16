/*
 * Starts a batch uninstall from the virus screen: ticked (locked) apps from the virus list, plus
 * the risk and adware lists when deep scan is on, are appended to the fragment's pendingUninstalls
 * queue, and only the first entry is uninstalled here.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AppDataHelper;

class UninstallClickListener9 implements View.OnClickListener {

	final VirusFragment fragment;

	UninstallClickListener9(VirusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String gaActionName = "/" + FragmentScreen.VirusScreen.gaScreenName + "/Uninstall";
		((ActivityMain)fragment.activity).trackButtonClick(gaActionName);

		for(NewAppInfo app : fragment.virusList) {
			if(app.isLocked())
				fragment.pendingUninstalls.add(app);
		}

		if (AppDataHelper.isDeepScanEnabled()) {
			for(NewAppInfo app : fragment.riskList) {
				if(app.isLocked())
					fragment.pendingUninstalls.add(app);
			}

			for(NewAppInfo app : fragment.adwareList) {
				if(app.isLocked())
					fragment.pendingUninstalls.add(app);
			}
		}

		// The head is taken off the queue before uninstallApp is called, so the queue then holds
		// only apps still to remove; if the queue is empty nothing is uninstalled.
		if(fragment.pendingUninstalls.size() > 0) {
			NewAppInfo pendingRemove = fragment.pendingUninstalls.get(0);
			Log.e("AV", "remove " + fragment.pendingUninstalls.get(0).getMd5Hash());
			fragment.pendingUninstalls.remove(0);
			fragment.uninstallApp(pendingRemove);
		}
	}
}
