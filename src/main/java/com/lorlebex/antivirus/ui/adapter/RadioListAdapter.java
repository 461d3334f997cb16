/*
 * Shows a list of character sequences as single-choice rows. Each row is a checkbox labelled with
 * the item's text, and only the row whose position equals the stored selected index is checked.
 * Nothing in this class changes the selection after construction.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.lorlebex.antivirus.R;

import java.util.List;

public class RadioListAdapter extends ArrayAdapter {

    Context context;

    /**
     * Position of the checked row. It starts at 0 but the constructor always overwrites it with
     * the currentResId argument.
     */
    int selectedIndex = 0;

    public RadioListAdapter(Context context, List<CharSequence> tasks, int currentResId) {
        // Resource 0 is passed because getView builds each row from its own layout.
        super(context, 0, tasks);
        this.context = context;
        this.selectedIndex = currentResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cv = inflater.inflate(R.layout.history_list_item, parent, false);
        CheckBox checkBox = (CheckBox) cv.findViewById(R.id.isOn);
        Object item = getItem(position);
        checkBox.setText(item.toString());
        // Both branches set the state explicitly. With selectedIndex 2, only the third row is
        // checked; an index outside 0 to count-1 leaves every row unchecked.
        if (position == selectedIndex) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        return cv;
    }

}
