/*
 * Starts uninstalling selected apps from one of two screens, chosen by the constructor used. On
 * the APK backup page, it sends the first selected package to the system uninstaller. On the app
 * manager, it queues every flagged app and uninstalls the first one.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class UninstallClickListener implements View.OnClickListener {

	final FragmentAppManager manager;
	UninstallClickListener(FragmentAppManager manager){
		this.manager = manager;
		this.page = null;
	}

	// The uninstall button of the APK backup page: the selected apps go to the system uninstaller
	// one at a time (the page's onActivityResult starts the next).
	final AppBackupFragment2 page;
	UninstallClickListener(AppBackupFragment2 page){
		this.manager = null;
		this.page = page;
	}
	
	@Override
    public void onClick(View view) {
		if (page != null) {
			if (page.selectedPackages.size() > 0) {
				((ActivityMain) page.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Uninstall");
				Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
				intent.setData(Uri.parse("package:" + page.selectedPackages.get(0)));
				// EXTRA_RETURN_RESULT asks the uninstaller to report the outcome to
				// onActivityResult under uninstallRequestCode.
				intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
				page.startActivityForResult(intent, page.uninstallRequestCode);
			} else {
				Toast.makeText(page.activity, page.activity.getResources().getString(R.string.uninstall_failed), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		((ActivityMain)manager.activity).trackButtonClick("/"+FragFactory.AVFragment.AppManagerScreen.gaScreenName + "/Uninstall");
        NewAppInfo pick = null;
        // Flagged apps are appended to pendingUninstallList. With A, B and C flagged and an empty
        // queue, A is taken off and uninstalled, leaving B and C queued. With nothing flagged or
        // queued, nothing happens.
        for (NewAppInfo info : manager.appList) {
            if (info.isFlagged()) {
                manager.pendingUninstallList.add(info);
            } 
        }
        if(manager.pendingUninstallList.size() > 0) {
            pick = manager.pendingUninstallList.get(0);
            Log.e("AV", "remove "+manager.pendingUninstallList.get(0).getPath());
            manager.pendingUninstallList.remove(0);
            manager.uninstallApp(pick);
            manager.lastRemovedApp = pick;
        }
    }
}
