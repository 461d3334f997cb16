package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.AppInfo;

class CheckBoxClickListener implements View.OnClickListener 
{
	final AppListAdapter adapter;
	final AppInfo app;
	
	CheckBoxClickListener(AppListAdapter adapter, AppInfo app) 
	{
		this.adapter = adapter;
		this.app = app;
	}

	public void onClick(View v) 
	{
		// Toggles the lock flag, then refreshes the summary before redrawing the list.
		app.setLocked(!app.isLocked());
		adapter.screen.updateSummary();
		adapter.notifyDataSetChanged();
		
	}
}
