package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class UninstallClickListener implements View.OnClickListener {

	final FragmentAppManager manager;
	UninstallClickListener(FragmentAppManager manager){
		this.manager = manager;
	}
	
	@Override
    public void onClick(View view) {
		((ActivityMain)manager.activity).trackButtonClick("/"+FragFactory.AVFragment.AppManagerScreen.gaScreenName + "/Uninstall");
        NewAppInfo pick = null;
        // Every flagged app is appended to the pending queue.
        for (NewAppInfo info : manager.appList) {
            if (info.isFlagged()) {
                manager.pendingUninstallList.add(info);
            } 
        }
        // Only the first queued app is uninstalled here; the rest stay in pendingUninstallList.
        if(manager.pendingUninstallList.size() > 0) {
            pick = manager.pendingUninstallList.get(0);
            Log.e("AV", "remove "+manager.pendingUninstallList.get(0).getPath());
            manager.pendingUninstallList.remove(0);
            manager.uninstallApp(pick);
            // AppStateReceiver reads lastRemovedApp when the package change arrives.
            manager.lastRemovedApp = pick;
        }
    }
}
