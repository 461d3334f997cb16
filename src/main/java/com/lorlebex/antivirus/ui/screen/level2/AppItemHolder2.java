/*
 * Holds the views of one wifi scan row so AppListAdapter4 can reuse them without finding them
 * again.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.ImageView;
import android.widget.TextView;

class AppItemHolder2 {
	ImageView icon;
	ImageView checkIcon;
	TextView nameText;
	ImageView statusIcon;
	TextView statusText;

	AppItemHolder2(WifiFragment owner) {
	}
}
