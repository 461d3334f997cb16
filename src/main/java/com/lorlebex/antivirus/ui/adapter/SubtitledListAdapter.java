/*
 * Builds the same checkbox-per-item single-choice list as a radio list, but each row also shows a
 * subtitle. Titles come from the adapter's items and subtitles from a separate list passed in. The
 * two lists are matched by position, so they must be index-aligned.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import java.util.List;

public class SubtitledListAdapter extends ArrayAdapter {

    Context context;

    /**
     * Parallel to the adapter items. getView reads subtitles.get(position) for each row, so this
     * list needs at least as many entries as the item list, or IndexOutOfBoundsException is
     * thrown.
     */
    List<CharSequence> subtitles;
    int selectedIndex = 0;

    public SubtitledListAdapter(Context context, List<CharSequence> tasks, List<CharSequence> subtitles, int currentResId) {
        super(context, 0, tasks);
        this.context = context;
        this.selectedIndex = currentResId;
        this.subtitles = subtitles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cv = inflater.inflate(R.layout.history_list_item_with_subtitle, parent, false);
        CheckBox checkBox = (CheckBox) cv.findViewById(R.id.isOn);
        TextView tv = (TextView) cv.findViewById(R.id.subtitle);
        Object item = getItem(position);
        String title = item.toString();
        tv.setText(subtitles.get(position));
        checkBox.setText(title);
        // Only the row at selectedIndex is checked. For example, selectedIndex 0 checks the first
        // row and unchecks all others.
        if (position == selectedIndex) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        return cv;
    }

}
