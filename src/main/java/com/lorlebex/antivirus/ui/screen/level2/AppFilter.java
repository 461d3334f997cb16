/*
 * Filters the fragment's displayed app list by a case-insensitive substring of each item's path
 * and hands the result to the adapter. performFiltering builds a new list, and publishResults
 * swaps it into adapter.apps and redraws.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.widget.Filter;

import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.ArrayList;

class AppFilter extends Filter {

	final AppListAdapter2 adapter;
	AppFilter(AppListAdapter2 adapter){
		this.adapter = adapter;
	}
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		String filterString = constraint.toString().toLowerCase();

		FilterResults results = new FilterResults();

		final ArrayList<NewAppInfo> nList = new ArrayList<NewAppInfo>();

		
        Log.d("AV", "filterString = "+filterString);
		// Section headers pass whatever the query, so groups keep their headings, and an empty
		// query keeps every item. Example: the query "CAM" becomes "cam" and keeps a path
		// "Camera".
		for(NewAppInfo bean : adapter.fragment.displayedItems){
			if(adapter.fragment.isSectionHeader(bean.getPath())){
				nList.add(bean);
				continue;
			}
			if(bean.getPath().toLowerCase().contains(filterString) || filterString.isEmpty()){
				nList.add(bean);
			}
		}

		results.values = nList;
		results.count = nList.size();

		return results;

	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.apps = (ArrayList<NewAppInfo>)results.values;
		adapter.notifyDataSetChanged();
	}

}
