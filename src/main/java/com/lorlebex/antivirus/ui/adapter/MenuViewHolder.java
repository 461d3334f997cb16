/*
 * Row holder for MenuAdapter that looks up the title, icon, placeholder and badge views of a
 * view_menu_item row once, so onBindViewHolder can set them without searching again.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

class MenuViewHolder extends RecyclerView.ViewHolder {

    final MenuAdapter adapter;
    /**
     * This field hides the itemView inherited from RecyclerView.ViewHolder; both refer to the row
     * passed in.
     */
    View itemView;
    TextView titleView;
    ImageView iconView;
    View placeholderView;
    ImageView badgeView;

    public MenuViewHolder(final MenuAdapter adapter, final View v) {
        super(v);
        this.adapter = adapter;
        itemView = v;
        titleView = (TextView) itemView.findViewById(R.id.menu_item_title);
        iconView = (ImageView) itemView.findViewById(R.id.menu_item_icon);
        placeholderView = itemView.findViewById(R.id.menu_item_placeholder);
        badgeView = (ImageView) itemView.findViewById(R.id.menu_item_badge);
    }
}
