/*
 * Marks every flagged app as trusted, and also as hidden when it has certificates, then saves each
 * one to the data store. The list is refreshed only if at least one app was flagged. In
 * AppListAdapter3, a hidden app with certificates shows the risky colour.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;

class ApplyClickListener implements View.OnClickListener {

	final FragmentAppManager manager;
	ApplyClickListener(FragmentAppManager fragment){
		this.manager = fragment;
	}
	
	@Override
    public void onClick(View view) {
        boolean selected = false;
        for (NewAppInfo info : manager.appList) {
            if (info.isFlagged()) {
                selected = true;
                info.setTrusted(true);
                if(info.getCertificates().size() > 0){
                	info.setHidden(true);
                }
                AntivirusApp.getDataStore().insertAppInfo(info);
            }
        }
        if (selected) {
        	manager.refreshAppList();
        }
    }
}
