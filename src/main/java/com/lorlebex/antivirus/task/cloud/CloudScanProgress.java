/*
 * Event that CloudScanProcessTask dispatches after each app and once at the end. It carries the
 * latest app label, the percentage of apps done so far, and after the loop the total risk count.
 */
package com.lorlebex.antivirus.task.cloud;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class CloudScanProgress extends BaseEvent2 {
    String appName;
    int progress;
    int riskCount;

    public CloudScanProgress(String key) {
        super(key);
    }

    public void setAppName(String s) {
        appName = s;
    }
    public void setProgress(int p) {
        progress = p;
    }
    public String getAppName() {
        return appName;
    }
    public int getProgress() {
        return progress;
    }
    public void setRiskCount(int c) {
        riskCount = c;
    }
    public int getRiskCount() {
        return riskCount;
    }
}
