/*
 * Carries the browser history entries whose host matched a web filter entry, each tagged with its
 * filter category; records starts as an empty list, not null.
 */
package com.lorlebex.antivirus.task.chrome;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.WebPageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChromeHistoryEvent extends BaseEvent2 {

	private List<WebPageInfo> records = new ArrayList<WebPageInfo>();

	public ChromeHistoryEvent(String caller) {
		super(caller);
	}

	public List<WebPageInfo> getRecords() {
		return records;
	}

	public void setRecords(List<WebPageInfo> records) {
		this.records = records;
	}
	
	
}
