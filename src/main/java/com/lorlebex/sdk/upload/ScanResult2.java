/*
 * Adds a list of AppInfo results to ScanStatus; setResults stores the given reference and
 * getResults returns it unchanged.
 */
package com.lorlebex.sdk.upload;

import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.ScanStatus;

import java.util.List;

public class ScanResult2 extends ScanStatus{

	List<AppInfo> results;
	
	public ScanResult2() {
		super();
	}

	public List<AppInfo> getResults() {
		return results;
	}

	public void setResults(List<AppInfo> results) {
		this.results = results;
	}

}
