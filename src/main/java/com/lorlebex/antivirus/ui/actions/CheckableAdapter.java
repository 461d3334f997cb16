/*
 * ArrayAdapter that draws each entry as a CheckBox row whose text is the item's toString. Only the
 * row at the selected position is checked. The selected index is set at construction, and no
 * method here changes it.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.lorlebex.antivirus.R;

import java.util.List;

public class CheckableAdapter extends ArrayAdapter {

    Context context;
    int selected = 0;

    public CheckableAdapter(Context context, List<CharSequence> objects, int selected) {
        // Resource id 0 is passed because getView inflates its own row layout rather than using
        // ArrayAdapter's default one.
        super(context, 0, objects);
        this.context = context;
        this.selected = selected;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // inflate item layout from xml
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.menu_checkable_listview_row,
                parent, false);
        CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.menu_checkbox);
        String title = getItem(position).toString();
        checkbox.setText(title);

        // A selected value outside 0..count-1, such as -1, leaves every box unchecked.
        if (position == this.selected) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        return convertView;
    }
}
