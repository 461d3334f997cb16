/*
 * Event carrying the NewAppInfo from an ask call; it stays null until setApkInfo is called.
 */
package com.lorlebex.antivirus.task.apk;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Event passed when ask call is done
 *
 */
public class ApkAskResult extends BaseEvent2 {
    NewAppInfo apkInfo;

    public ApkAskResult(String key) {
        super(key);
    }

    public void setApkInfo(NewAppInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public NewAppInfo getApkInfo() {
        return apkInfo;
    }
}
