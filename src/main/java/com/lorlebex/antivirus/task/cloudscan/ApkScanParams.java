/*
 * Carries an apk path into ApkCloudScanTask and the virus name back out; both strings start empty
 * rather than null, and an empty virus name means nothing was reported.
 */
package com.lorlebex.antivirus.task.cloudscan;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class ApkScanParams extends BaseEvent2 {
    String virusName = "";
    String apkPath = "";

    public ApkScanParams(String key) {
        super(key);
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusNames) {
        this.virusName = virusNames;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

}
