/*
 * Progress and result event for an external-storage scan. SDScanTask dispatches it first with the
 * file list and total, then after every file as scannedFiles grows, and finally marked complete
 * with virusNames mapping each flagged path to its virus name. setVirusNames stores the reference
 * it is given, so after a hit the map here is the task's own map.
 */
package com.lorlebex.antivirus.task.sdscan;

import android.content.Context;

import com.lorlebex.antivirus.b.a.BaseEvent2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDScanResult extends BaseEvent2 {

	List<String> files = new ArrayList<String>();
	Map<String, String> virusNames = new HashMap<String, String>();
	int totalFiles = 0;
	int scannedFiles = 0;
	/**
	 * Supplies the task's context for file categorizing, resources and notifications.
	 */
	Context context;

	public SDScanResult(String stringKey, Context context) {
		super(stringKey);

		this.context = context;
	}

	public int getScannedFiles() {
		return scannedFiles;
	}

	public void setScannedFiles(int scannedFiles) {
		this.scannedFiles = scannedFiles;
	}

	public int getTotalFiles() {
		return totalFiles;
	}

	public void setTotalFiles(int totalFiles) {
		this.totalFiles = totalFiles;
	}

	public List<String> getFiles() {
		return files;
	}

	public void setFiles(List<String> files) {
		this.files = files;
	}

	public Map<String, String> getVirusNames() {
		return virusNames;
	}

	public void setVirusNames(Map<String, String> virusNames) {
		this.virusNames = virusNames;
	}

	public Context getContext() {
		return context;
	}
}
