/*
 * Caches the child views of one list row so recycled rows skip repeated lookups. Each constructor
 * ties the holder to one owning screen and sets the other owner to null. The second group of
 * fields serves the bad-kernel rows.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AppViewHolder2 {
	ImageView icon;
	TextView title, subtitle, size;
	CheckBox checkBox;
	TextView action;
	View background;
	LinearLayout expandPanel, rowPanel;
	
	final FragmentAppManager manager; 
	AppViewHolder2(FragmentAppManager manager){
		this.manager = manager;		
		this.screen = null;
	}

	// The browser row of the bad-kernel list.
	ImageView iconView;
	TextView labelView, flagView;
	final BadKernelFragment screen;

	AppViewHolder2(BadKernelFragment screen) {
		this.manager = null;
		this.screen = screen;
	}
}
