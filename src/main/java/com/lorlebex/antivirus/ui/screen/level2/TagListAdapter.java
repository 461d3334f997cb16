/*
 * Supplies one tag text per cell of a breach entry's tag grid, reusing recycled cells through a
 * TextItemHolder kept as each view's tag.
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

public class TagListAdapter extends BaseAdapter {
    final IDTheftFragment owner;
    private List<String> items;

    /**
     * Stores the given list as is, without copying it.
     */
    public TagListAdapter(IDTheftFragment fragment, List items) {
        owner = fragment;
        this.items = items;
    }



    @Override
    public int getCount() {
        // items must be non-null; BreachListAdapter only builds this adapter for a non-null tag
        // list.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        TextItemHolder holder = null;

        // A new cell is inflated and its text view cached once; a recycled cell already carries
        // its holder.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.idtheft_tag_item, parent, false);

            holder = new TextItemHolder(owner);
            holder.textView = (CustomTextView) view.findViewById(R.id.tag);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (TextItemHolder) view.getTag();
        }
        String item = items.get(position);
        holder.textView.setText(item);

        return view;
    }
}
