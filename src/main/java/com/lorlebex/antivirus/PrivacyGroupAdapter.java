package com.lorlebex.antivirus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * One row per permission group: its title and how many apps reach it.
 */
class PrivacyGroupAdapter extends BaseAdapter {
    final Context context;
    final Map<Integer, List<String>> appsByGroup;
    final int[] groupTitles;
    final ListView listView;

    PrivacyGroupAdapter(Context context, Map<Integer, List<String>> appsByGroup, int[] groupTitles, ListView listView) {
        this.context = context;
        this.appsByGroup = appsByGroup;
        this.groupTitles = groupTitles;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return groupTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return groupTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        List<String> apps = appsByGroup.get(groupTitles[position]);
        ((TextView) row.findViewById(android.R.id.text1)).setText(groupTitles[position]);
        ((TextView) row.findViewById(android.R.id.text2)).setText(String.valueOf(apps == null ? 0 : apps.size()));
        return row;
    }
}
