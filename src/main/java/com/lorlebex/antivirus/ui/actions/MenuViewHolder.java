package com.lorlebex.antivirus.ui.actions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

/**
 * Provide a reference to the views for each data item
 * Complex data items may need more than one view per item, and
 * you provide access to all the views for a data item in a view holder
 */
class MenuViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageView iconView;
    View itemView;
    // allow the MenuViewHolder to access the parent MenuAdapter
    final MenuAdapter adapter;
    View divider;
    ImageView indicatorView;

    /**
     * Views are looked up once per holder so binding avoids repeated findViewById. All four ids
     * must exist in menu_listview_row, otherwise the fields are null and onBindViewHolder fails.
     */
    public MenuViewHolder(MenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        titleView = (TextView) itemView.findViewById(R.id.menu_title);
        iconView = (ImageView) itemView.findViewById(R.id.menu_icon);
        divider = itemView.findViewById(R.id.menu_divider);
        indicatorView = (ImageView) itemView.findViewById(R.id.menu_indicator);
    }
}
