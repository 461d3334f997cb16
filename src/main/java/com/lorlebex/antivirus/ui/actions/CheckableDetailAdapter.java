/*
 * ArrayAdapter that draws each entry as a CheckBox row with a detail TextView. The checkbox text
 * is the item's toString, and the detail text comes from subtitlesList at the same position. Only
 * the row at the selected index is checked, and that index is fixed at construction.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import java.util.List;

public class CheckableDetailAdapter extends ArrayAdapter {

    Context context;
    int selected = 0;
    List<CharSequence> subtitles;

    public CheckableDetailAdapter(Context context, List<CharSequence> objects, List<CharSequence> subtitlesList, int selected) {
        super(context, 0, objects);
        this.context = context;
        this.selected = selected;
        // subtitlesList must hold at least as many entries as objects, because getView reads it by
        // the same position and a shorter list throws IndexOutOfBoundsException.
        this.subtitles = subtitlesList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // inflate item layout from xml
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.menu_checkable_detail_listview_row,
                parent, false);
        CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.menu_checkbox);
        TextView subTitle = (TextView) convertView.findViewById(R.id.menu_detail);
        String title = getItem(position).toString();
        subTitle.setText(subtitles.get(position));
        checkbox.setText(title);

        // With selected set to -1, no row is checked.
        if (position == this.selected) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        return convertView;
    }
}
