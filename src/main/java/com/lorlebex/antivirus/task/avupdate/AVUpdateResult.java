/*
 * Event that AVUpdateTask fills with an update status code and the engine and virus database
 * version strings before dispatching it.
 */
package com.lorlebex.antivirus.task.avupdate;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class AVUpdateResult extends BaseEvent2 {

	private String dbVersion;
	private String engineVersion;
	/**
	 * 1 after a positive engine return, 0 for a return of 0 or any code below -4, -2 to -4 passed
	 * through, and -1 when the engine was busy or returned -1.
	 */
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getEngineVersion() {
		return engineVersion;
	}

	public void setEngineVersion(String engineVersion) {
		this.engineVersion = engineVersion;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public AVUpdateResult(String stringKey) {
		super(stringKey);
	}

}
