/*
 * Filters the app list by a search term and hands the matching entries to the adapter. Both group
 * label entries pass whatever the term, so each group keeps its heading row. Other entries pass
 * when their label contains the term, ignoring case; for example "mes" keeps "Messages".
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.Filter;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.ArrayList;
import java.util.List;

class AppListFilter extends Filter {
    final AppListAdapter adapter;
    AppListFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence searchTerm) {
        // Both the term and each label are lower-cased, which makes the match case-insensitive.
        String searchStr = searchTerm.toString().toLowerCase();
        FilterResults result = new FilterResults();
        List<NewAppInfo> filtered = new ArrayList<NewAppInfo>();
        for (NewAppInfo item : adapter.fragment.displayItems) {
            if (item.getPath().contains(adapter.fragment.getResources().getString(R.string.app_lock_sensitive_app) + " (")) {
                filtered.add(item);
            } else if (item.getPath().contains(adapter.fragment.getResources().getString(R.string.text_other) + " (")) {
                filtered.add(item);
            } else {
                if (item.getPath().toLowerCase().contains(searchStr)) {
                    filtered.add(item);
                }
            }
        }
        result.values = filtered;
        result.count = filtered.size();
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Only visibleItems is replaced; fragment.displayItems keeps the full list that the next
        // filtering pass starts from.
        adapter.visibleItems = (ArrayList<NewAppInfo>) results.values ;
        adapter.notifyDataSetChanged();
    }
}
