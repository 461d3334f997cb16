/*
 * Event with no fields of its own; ApkUploadTask sets its message and completion.
 */
package com.lorlebex.antivirus.task.apk;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class ApkUploadData extends BaseEvent2 {

	public ApkUploadData(String key) {
		super(key);
	}

}
