/*
 * Matches browser history read from a content URI against the stored web-filter blacklist. run
 * maps each blacklisted domain to its category number, keeps the entries whose host equals a
 * listed domain, and tags each kept entry with the FilterCategory of the same ordinal. The matches
 * go out in a new ChromeHistoryEvent, not the event given to the constructor. When history or
 * matches are empty, the BrowserHistory risk is deleted; this task never inserts it.
 */
package com.lorlebex.antivirus.task.chromehistory;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.WebFilterEntry;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.webfilter.WebFilterBlackItem;
import com.lorlebex.antivirus.webfilter.FilterCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChromeHistoryTask extends BackgroundTask {
    private Uri history_uri = Uri.parse("content://com.android.chrome.browser/history");
    /**
     * Kept across runs of the same instance. If a domain is listed twice, the later blacklist
     * item's category wins.
     */
    private HashMap<String, Integer> categoryByUrl = new HashMap<>();
    List<WebFilterBlackItem> blackList;
    private android.content.Context context;

    public ChromeHistoryTask(ChromeHistoryEvent event, android.content.Context context) {
        this.event = event;
        this.taskKey = "ChromeHistoryTask";
        this.context = context;
    }

    @Override
    public void run() {
        List<WebFilterEntry> history = AntivirusApp.getDataStore().getBrowserHistory(context, history_uri);

        if (history == null || history.size() == 0) {
            AntivirusApp.getDataStore().deleteRisk(RiskType.BrowserHistory);
            // An empty list lets the rest of run continue and dispatch an empty result.
            history = new ArrayList<>();
        }

        blackList = AntivirusApp.getDataStore().getWebFilterBlackItems(null);
        Log.d("ChromeHistoryTask", "black list distinct size: " + blackList.size());

        for (WebFilterBlackItem item : blackList) {
            Log.d("ChromeHistoryTask", "black list item: " + item.getDomain());
        }

        List<WebFilterEntry> filteredHistory = new ArrayList<>();

        for (WebFilterBlackItem url : blackList) {
            categoryByUrl.put(url.getDomain(), url.getCategory());
        }

        for (WebFilterEntry entry : history) {
            // The host is taken from the entry's address. Entries where no host can be extracted are
            // skipped.
            String host = PackageUtils.extractHost(entry.getUrl());
            if (host != null) {
                Log.d("ChromeHistoryTask", host);
                // Exact host match only: a subdomain of a listed domain matches only if it is
                // listed itself.
                if (categoryByUrl.containsKey(host)) {
                    for (FilterCategory cat : FilterCategory.values()) {
                        // The Integer is unboxed and compared with the ordinal. A number with no
                        // matching ordinal leaves the entry's category as it was, but the entry is
                        // still kept.
                        if (categoryByUrl.get(host) == cat.ordinal()) {
                            entry.setCategory(cat);
                        }
                    }
                    filteredHistory.add(entry);
                }
            }
        }

        if (filteredHistory == null || filteredHistory.size() == 0) {
            AntivirusApp.getDataStore().deleteRisk(RiskType.BrowserHistory);
        }

        ChromeHistoryEvent chromeHistoryEvent = new ChromeHistoryEvent("ChromeHistoryEvent");
        chromeHistoryEvent.setResults(filteredHistory);
        chromeHistoryEvent.setCompleted(true);
        this.dispatch(chromeHistoryEvent);
    }
}
