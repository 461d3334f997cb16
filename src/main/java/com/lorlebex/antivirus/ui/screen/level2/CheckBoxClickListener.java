/*
 * Flips the locked flag of the one app bound to this listener. It updates the screen's summary
 * before asking the adapter to redraw, so both show the new state.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class CheckBoxClickListener implements View.OnClickListener 
{
	final AppListAdapter adapter;
	final NewAppInfo app;
	
	CheckBoxClickListener(AppListAdapter adapter, NewAppInfo app) 
	{
		this.adapter = adapter;
		this.app = app;
	}

	public void onClick(View v) 
	{
		app.setLocked(!app.isLocked());
		adapter.screen.updateSummary();
		adapter.notifyDataSetChanged();
		
	}
}
