package com.lorlebex.antivirus;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlebex.antivirus.utils.AppInfo;

import java.util.List;

/**
 * Apps in sections (user, system): a title row per section, then its apps.
 */
class AppSectionAdapter extends BaseAdapter {
    final Context context;
    final List<Pair<String, List<AppInfo>>> sections;

    AppSectionAdapter(Context context, List<Pair<String, List<AppInfo>>> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Pair<String, List<AppInfo>> s : sections) {
            count += 1 + s.second.size();
        }
        return count;
    }

    /** The section title (a String) or the app (an AppInfo) at a position. */
    @Override
    public Object getItem(int position) {
        for (Pair<String, List<AppInfo>> s : sections) {
            if (position == 0) {
                return s.first;
            }
            position--;
            if (position < s.second.size()) {
                return s.second.get(position);
            }
            position -= s.second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position) instanceof AppInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        Object item = getItem(position);
        if (item instanceof AppInfo) {
            AppInfo app = (AppInfo) item;
            row.setText(app.getAppName());
            row.setCompoundDrawablesWithIntrinsicBounds(app.getIcon(), null, null, null);
        } else {
            row.setText((String) item);
            row.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return row;
    }
}
