/*
 * On each broadcast, rebuilds the manager's app list if loading has finished. It then clears
 * lastRemovedApp when that app had priority above 7 or any certificates, logging its package name.
 * Any exception, such as a null certificate list on a low-priority app, marks the manager as not
 * loaded.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class  AppStateReceiver extends BroadcastReceiver {

	final FragmentAppManager manager;
	AppStateReceiver(FragmentAppManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
            if(manager.loaded){
            	
            	manager.refreshAppList();
            }else{
            	manager.loaded = false;            	
            }
            
            // An app that matches neither test stays as lastRemovedApp for the next broadcast.
            if (manager.lastRemovedApp != null && manager.lastRemovedApp.getPriority() > 7) {
                Log.d("AV", "add addDiamond " + manager.lastRemovedApp.getPackageName());
                manager.lastRemovedApp = null;	
            }

            if (manager.lastRemovedApp != null && manager.lastRemovedApp.getCertificates().size() > 0){
                Log.d("AV", "add addDiamond " + manager.lastRemovedApp.getPackageName());
                manager.lastRemovedApp = null;
            }
        }catch (Exception e){
        	manager.loaded = false;            	
        	Log.e("AV", "remove error");
        }
	}

}
