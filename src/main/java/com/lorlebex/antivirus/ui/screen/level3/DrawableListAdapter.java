/*
 * Supplies the rows of the About icon list: one row per title, each with the title text and an
 * image whose drawable is looked up by name.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import java.lang.reflect.Field;

public class DrawableListAdapter extends BaseAdapter {

    final AboutFragment fragment;

    public DrawableListAdapter(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // The count comes from titles only; drawableNames is read at the same positions.
        return this.fragment.titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View iconView = inflater.inflate(R.layout.icons_text_list, parent, false);
        ImageView img = (ImageView) iconView.findViewById(R.id.icon_image);
        TextView text = (TextView) iconView.findViewById(R.id.icon_text);

        Field field = null;
        int drawId = 0;

        try {
            // Finds the R.drawable constant named drawableNames[position] by reflection. A missing
            // name, or a position past the end of drawableNames, is caught and logged, which
            // leaves drawId at 0.
            field = R.drawable.class.getField(this.fragment.drawableNames[position]);
            drawId = field.getInt(null);
        } catch (Exception e) {
            Log.e("AV", "Failure to get drawable id.", e);
        }

        img.setImageResource(drawId);
        text.setText(this.fragment.titles[position]);
        return iconView;
    }
}
