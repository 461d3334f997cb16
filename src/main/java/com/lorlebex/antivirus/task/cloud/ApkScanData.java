/*
 * Event that carries one APK path into ApkCloudScanTask and the detection name back out. Both
 * fields start as empty strings, so an unset path, a clean app or an unparsed archive all read as
 * "" and not null.
 */
package com.lorlebex.antivirus.task.cloud;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class ApkScanData extends BaseEvent2 {

    String scanResult = "";
    String apkPath = "";

    public ApkScanData(String key) {
        super(key);
    }

    public String getScanResult() {
        return scanResult;
    }
    public void setScanResult(String sr) {
        scanResult = sr;
    }
    
    public String getApkPath() {
        return apkPath;
    }
    public void setApkPath(String ap) {
        apkPath = ap;
    }
}
