/*
 * Holds the looked-up views of one AppListAdapter3 row, so a recycled row can be rebound without
 * searching its views again.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SelectableRowHolder {
    final AppListAdapter3 adapter;
    ImageView icon;
    TextView name;
    CheckBox checkBox;
    LinearLayout container;
    SelectableRowHolder(AppListAdapter3 adapter) {
        this.adapter = adapter;
    }
}
