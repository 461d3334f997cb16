/*
 * Backs the nested grid inside each breach row, one cell per string in the list passed in. Cells
 * are inflated through the fragment's activity and recycled through a StringItemHolder kept in the
 * view's tag.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private List<String> names;

    /**
     * The raw List is stored as List<String> unchecked, so a non-String element only fails, with
     * ClassCastException, when getView reads it.
     */
    public StringListAdapter(IdTheftFragment f, List names) {
        fragment = f;
        this.names = names;
    }

    IdTheftFragment fragment;

    @Override
    public int getCount() {
        // The list must not be null. ResultAdapter passes only non-null lists.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are unused; cells are bound by position only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringItemHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.activity
                    .getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.cell_password_hint_item, parent, false);

            holder = new StringItemHolder(fragment);
            holder.text = (CustomTextView) rowView.findViewById(R.id.item_text);
            rowView.setTag(holder);
        } else {
            holder = (StringItemHolder) rowView.getTag();
        }

        String name = names.get(position);
        holder.text.setText(name);

        return rowView;
    }

}
