/*
 * Event filled by JunkScanTask: junkSize holds the formatted size or "0", previousSize is set only
 * once four hours have passed since the first report, and notify says whether to alert.
 */
package com.lorlebex.antivirus.task.junk;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class JunkScanResult extends BaseEvent2 {

	public JunkScanResult(String id) {
		super(id);
	}

	/**总垃圾大小*/
	public String previousSize;
	public String junkSize;
	public boolean notify;

	public void setPreviousSize(String previousSize) {
		this.previousSize = previousSize;
	}

	public String getJunkSize() {
		return junkSize;
	}

	public void setJunkSize(String previousSize) {
		this.junkSize = previousSize;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}
}
