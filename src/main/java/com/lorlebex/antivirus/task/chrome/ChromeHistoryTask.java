/*
 * Checks browser history against the stored web filter list. It loads entries from the history
 * content URI through the data manager and builds a map from domain to category number. It keeps
 * only entries whose extracted host is a key of that map and tags each kept entry with the
 * matching FilterCategory. The kept list is posted in a new finished event rather than the one
 * given to the constructor, and when nothing matches, the stored BrowserHistory risk is deleted.
 */
package com.lorlebex.antivirus.task.chrome;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.WebPageInfo;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.webfilter.DomainRecord;
import com.lorlebex.antivirus.webfilter.FilterCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChromeHistoryTask extends AppTask {

	private Uri historyUri = Uri
			.parse("content://com.android.chrome.browser/history");
	/**
	 * Maps a domain to its category ordinal; a domain listed twice keeps the category of the later
	 * entry.
	 */
	private HashMap<String, Integer> urlCategories = new HashMap<String, Integer>(); 
	List<DomainRecord> blacklist;
	
	private Context context;
	public ChromeHistoryTask(ChromeHistoryEvent event, Context mContext) {
		this.result = event;
		this.key = "ChromeHistoryTask";
		this.context = mContext;
	}

	@Override
	public void run() {
		List<WebPageInfo> list = AntivirusApp.getDataManager()
				.getBrowserBookmarks(context, historyUri);
		if(list == null ||  list.size() == 0){
			AntivirusApp.getDataManager().deleteRiskByType(RiskType.BrowserHistory);
			list = new ArrayList<WebPageInfo>();
		}
		blacklist = AntivirusApp.getDataManager().getWebFilterEntries(null);
		Log.d("ChromeHistoryTask", "black list distinct size: " + blacklist.size());
		for (DomainRecord record : blacklist) {
			Log.d("ChromeHistoryTask", "black list item: " + record.getDomain());
		}

		List<WebPageInfo> filterList = new ArrayList<WebPageInfo>();
		
		for(DomainRecord d:blacklist){
			urlCategories.put(d.getDomain(), d.getCategory());
		}
		for (WebPageInfo item : list) {
			String domain = PackageUtils.extractHost(item.getUrl());
			if (domain != null) {
				Log.d("ChromeHistoryTask", domain);
				if (urlCategories.containsKey(domain)) {
					// The stored number is matched against enum ordinals, so reordering
					// FilterCategory changes which category is assigned; a number with no matching
					// ordinal leaves the item's category as it was, but the item is still kept.
					for(FilterCategory category:FilterCategory.values()){
						if(urlCategories.get(domain) == category.ordinal()){
							item.setCategory(category);
						}
					}
					filterList.add(item);
				}
			}
		}
		if(filterList == null ||  filterList.size() == 0){
			AntivirusApp.getDataManager().deleteRiskByType(RiskType.BrowserHistory);
		}
		ChromeHistoryEvent event = new ChromeHistoryEvent(
				"ChromeHistoryEvent");
		event.setRecords(filterList);
		event.setFinished(true);
		postResult(event);
	}

}
