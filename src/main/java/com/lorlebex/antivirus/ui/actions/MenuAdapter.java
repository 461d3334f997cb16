package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// Create the basic adapter extending from RecyclerView.Adapter
// Note that we specify the custom ViewHolder which gives us access to our views
public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {


    // Visible menu items
    List<MenuItem2> items = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    int selected = 0;

    // Hidden items are removed from the passed list
    public MenuAdapter(Context context, List<MenuItem2> itemList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = filterVisible(itemList);

    }

    /**
     * Removes entries from the list it is given, so that list must support Iterator.remove. An
     * unmodifiable list throws here.
     */
    private List<MenuItem2> filterVisible(List<MenuItem2> items) {
        Iterator<MenuItem2> it = items.iterator();
        while (it.hasNext()) {
            MenuItem2 item = it.next();
            if (!item.isVisible()) {
                it.remove();
            }
        }
        return items;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View rowView = inflater.inflate(R.layout.menu_listview_row, parent, false);

        // Return a new holder instance
        return new MenuViewHolder(this, rowView);
    }


    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Get the data model based on position
        MenuItem2 item = items.get(position);

        // Set item views based on your views and data model
        TextView titleView = holder.titleView;
        titleView.setText(item.getTitle());

        ImageView icon = holder.iconView;
        // iconRes must name an existing drawable, or getDrawable throws while binding.
        icon.setImageDrawable(context.getResources().getDrawable(item.getIconRes()));

        // Divider rows are recognised only by their title text. Any item whose title equals the
        // menu_divider string is drawn as a bare divider.
        if (item.getTitle().equals(context.getResources().getString(R.string.menu_divider))) {
            titleView.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            holder.indicatorView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            // Every visibility is set again in both branches because holders are recycled. A row
            // bound as a divider can later be rebound as a normal item.
            titleView.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            //highlighted
            if (item.isHighlighted()) {
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorView.setVisibility(View.GONE);
            }
        }
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return items.size();
    }

}
