package com.lorlebex.antivirus.task.apk;

import com.lorlebex.antivirus.data.AppInfo;
import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Event passed when ask call is done
 *
 */
public class ApkAskResult extends BaseEvent2 {
    AppInfo apkInfo;

    public ApkAskResult(String key) {
        super(key);
    }

    public void setApkInfo(AppInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public AppInfo getApkInfo() {
        return apkInfo;
    }
}
