/*
 * Groups one list row's widgets in plain fields: its icons, texts, check box, check mark, progress
 * bar and row layout. It also holds the screen that owns the row.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder 
{
	final AppBackupListFragment screen;
	ViewHolder(AppBackupListFragment screen) 
	{
		this.screen = screen;
	}

	ImageView icon;
	ImageView statusIcon;
	TextView title;
	TextView version;
	TextView size;
	CheckBox checkBox;
	ImageView checkMark;
	LinearLayout row;
	ProgressBar progress;
	TextView status;

}
