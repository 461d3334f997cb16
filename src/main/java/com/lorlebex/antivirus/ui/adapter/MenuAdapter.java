/*
 * RecyclerView adapter that shows menu items as rows inflated from view_menu_item, each with a
 * title, an icon and an optional badge. Disabled items are removed once, in the constructor, so
 * later setEnabled calls do not change the list. A row whose title equals the
 * av_blank_view_for_cloud_scan string is drawn as an empty placeholder.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
    List<MenuItem2> items = Collections.emptyList();
    int selectedPosition = 0;
    private Context context;
    private LayoutInflater inflater;

    public MenuAdapter(Context c, List<MenuItem2> data) {
        context = c;
        inflater = LayoutInflater.from(c);
        items = filterEnabled(data);
    }

    /**
     * Removes disabled items in place through the iterator and returns the same list. The caller's
     * list is therefore changed too and must support remove; an unmodifiable list makes
     * Iterator.remove throw.
     */
    private List<MenuItem2> filterEnabled(List<MenuItem2> data) {
        Iterator<MenuItem2> i = data.iterator();
        while (i.hasNext()) {
            MenuItem2 item = i.next();
            if (!item.isEnabled()) {
                i.remove();
            }
        }

        return data;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.view_menu_item, viewGroup, false);
        return new MenuViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder viewHolder, int i) {
        MenuItem2 item = items.get(i);
        viewHolder.titleView.setText(item.getTitle());
        // The icon is looked up from the item's icon resource on every bind.
        viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(item.getIconRes()));
        // Rows are matched by title text, so any item whose title resolves to the blank string
        // gets the placeholder look.
        String blankFake = context.getResources().getString(R.string.av_blank_view_for_cloud_scan);
        if (item.getTitle().equals(blankFake)) {
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.GONE);
            // The badge is hidden on a placeholder even if the item is marked badged.
            viewHolder.badgeView.setVisibility(View.GONE);
            viewHolder.placeholderView.setVisibility(View.VISIBLE);

        } else {
            // Every visibility is set on each bind because a recycled holder keeps whatever state
            // its last row left.
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.placeholderView.setVisibility(View.GONE);

            if (item.isBadged()) {
                viewHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
