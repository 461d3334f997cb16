/*
 * Caches a row's container, checkbox, icon and title views for AppListAdapter2, so recycled rows
 * avoid repeated view lookups.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	LinearLayout container;
	CheckBox checkBox;
	ImageView icon;
	TextView title;
	
	final AppListAdapter2 adapter;
	ItemViewHolder(AppListAdapter2 adapter){
		this.adapter = adapter;
	}
}
