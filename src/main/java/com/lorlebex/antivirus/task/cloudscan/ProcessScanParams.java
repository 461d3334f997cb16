/*
 * Progress record posted by CloudScanProcessTask after each scanned app and once at the end.
 * progress is an integer percent from 0 to 100, appName is the label of the latest app, and
 * riskCount is the total set only in the final post.
 */
package com.lorlebex.antivirus.task.cloudscan;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class ProcessScanParams extends BaseEvent2 {

    String appName;
    int progress;
    int riskCount;

    public ProcessScanParams(String key) {
        super(key);
    }

    public void setAppName(String name) {
        this.appName = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;

    }

    public String getAppName() {
        return appName;
    }

    public int getProgress() {
        return progress;
    }

    public void setRiskCount(int riskCount) {
        this.riskCount = riskCount;
    }

    public int getRiskCount() {
        return riskCount;
    }

}
