/*
 * Handles the action button of an expanded app row. It asks the manager to uninstall that app,
 * records the app as lastRemovedApp for AppStateReceiver to read, and closes the expanded panel.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class AppSelectListener implements View.OnClickListener {

	final AppListAdapter3 adapter;
	final NewAppInfo info;
	AppSelectListener(AppListAdapter3 adapter,NewAppInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
    public void onClick(View view) {
        adapter.manager.uninstallApp(info);
        adapter.manager.lastRemovedApp = info;
        adapter.setExpandedPosition(-1);
    }

}
