/*
 * Holds the child views of one Wi-Fi row so that a recycled row skips its findViewById lookups;
 * AppListAdapter7 fills and reads it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.ImageView;
import android.widget.TextView;

class AppListViewHolder
{

    ImageView icon;
    final WifiFragment fragment;
    TextView titleText;
    ImageView selectedIcon;
    TextView statusText;
    ImageView statusIcon;

    AppListViewHolder(WifiFragment fragment)
    {
        this.fragment = fragment;
    }
}
