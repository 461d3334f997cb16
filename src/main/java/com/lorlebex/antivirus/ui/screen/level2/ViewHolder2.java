/*
 * Holds one list row's icon, name text, checkbox and container views, together with the
 * AppListAdapter2 passed in at construction.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder2 {
	ImageView icon;
	TextView nameText;
	CheckBox checkBox;
	LinearLayout container;
	final AppListAdapter2 adapter;

	ViewHolder2(AppListAdapter2 nestedBaseAdapter) {
		adapter = nestedBaseAdapter;
	}
}
