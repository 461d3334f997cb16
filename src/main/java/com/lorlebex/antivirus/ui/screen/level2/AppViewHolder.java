/*
 * Caches the child views of one inflated row so AppListAdapter.getView can rebind a recycled row
 * without looking its views up again.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AppViewHolder {
    final AppListAdapter adapter;
    ImageView icon;
    TextView label;
    CheckBox checkBox;
    LinearLayout container;
    AppViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
