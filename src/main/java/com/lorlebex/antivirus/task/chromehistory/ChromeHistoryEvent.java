/*
 * Result event for ChromeHistoryTask, carrying the history entries whose host is on the web-filter
 * blacklist. results starts as an empty list, so a new event returns a non-null list.
 */
package com.lorlebex.antivirus.task.chromehistory;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.WebFilterEntry;

import java.util.ArrayList;
import java.util.List;

public class ChromeHistoryEvent extends BaseEvent2 {
    private List<WebFilterEntry> results = new ArrayList<>();

    public ChromeHistoryEvent(String taskName) {
        super(taskName);
    }

    public List<WebFilterEntry> getResults() {
        return results;
    }

    public void setResults(List<WebFilterEntry> results) {
        this.results = results;
    }
}
