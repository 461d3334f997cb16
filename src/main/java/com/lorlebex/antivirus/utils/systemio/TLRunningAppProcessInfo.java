/*
 * Extends the platform's running-process record with four extra values (an app name, a start time,
 * a total size and a priority), each kept in a private field behind final accessors that only
 * store or return it.
 */
package com.lorlebex.antivirus.utils.systemio;

import android.app.ActivityManager;

public class TLRunningAppProcessInfo extends ActivityManager.RunningAppProcessInfo {

    private String appName;
    private long startTime;
    private long totalSize;
    private int priority;

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }
}
