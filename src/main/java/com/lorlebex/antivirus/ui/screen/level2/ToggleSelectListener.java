/*
 * Flips the app's flagged flag when its row checkbox is clicked. The change stays in memory, where
 * ApplyClickListener and UninstallClickListener read it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class ToggleSelectListener implements View.OnClickListener {

	final AppListAdapter3 adapter;
	final NewAppInfo info;
	ToggleSelectListener(AppListAdapter3 adapter, NewAppInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
    public void onClick(View view) {
        info.setFlagged(!info.isFlagged());
    }
}
