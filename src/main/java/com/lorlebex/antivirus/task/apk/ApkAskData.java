/*
 * Event holding the app that ApkAskTask asks the server about; a null app there means every user
 * app.
 */
package com.lorlebex.antivirus.task.apk;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.NewAppInfo;

public class ApkAskData extends BaseEvent2 {
	
	NewAppInfo apkInfo;
	
	public ApkAskData(String key) {
		super(key);
	}
	
	public void setApkInfo(NewAppInfo info) {
		this.apkInfo = info;
	}

	public NewAppInfo getApkInfo() {
		return apkInfo;
	}

}
