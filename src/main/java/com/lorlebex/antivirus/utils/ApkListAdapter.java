package com.lorlebex.antivirus.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the deep-audit APK list: name and size, checked when picked for submit. The name filter
 * narrows the shown rows; getItems is always the whole list.
 */
public class ApkListAdapter extends BaseAdapter {
    final Context context;
    final List<ApkItem> items;
    List<ApkItem> shown;
    final AppFilterMode mode;
    final boolean checkable;

    public ApkListAdapter(Context context, List<ApkItem> items, AppFilterMode mode, boolean checkable) {
        this.context = context;
        this.items = items;
        this.shown = new ArrayList<ApkItem>(items);
        this.mode = mode;
        this.checkable = checkable;
    }

    public List<ApkItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public ApkItem getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(checkable
                    ? com.lorlebex.antivirus.R.layout.apk_list_item : android.R.layout.simple_list_item_1, parent, false);
        }
        ApkItem item = getItem(position);
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(item.getDisplayName() + "  " + item.getSizeText()
                + (item.getStatus() == null ? "" : "  " + item.getStatus().name()));
        if (checkable) ((CheckedTextView) text).setChecked(item.isChecked());
        return convertView;
    }

    public int getCheckedCount() {
        int count = 0;
        for (ApkItem item : items) {
            if (item.isChecked()) count++;
        }
        return count;
    }

    public long getCheckedSize() {
        long size = 0;
        for (ApkItem item : items) {
            if (item.isChecked()) size += item.getSize();
        }
        return size;
    }

    /** Paths of the checked items, one a line. */
    public String getCheckedPaths() {
        StringBuilder sb = new StringBuilder();
        for (ApkItem item : items) {
            if (item.isChecked()) sb.append(item.getPath()).append('\n');
        }
        return sb.toString();
    }

    /** Shows the items whose name holds the text, ignoring case; an empty text shows all. */
    public Filter getNameFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.US);
                List<ApkItem> list = new ArrayList<ApkItem>();
                for (ApkItem item : items) {
                    String name = item.getDisplayName() == null ? "" : item.getDisplayName().toLowerCase(Locale.US);
                    if (name.contains(text)) list.add(item);
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<ApkItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
