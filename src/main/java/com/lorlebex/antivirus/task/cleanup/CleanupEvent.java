/*
 * Progress and result event for CleanTask, updated and dispatched after each app group and once
 * more at the end.
 */
package com.lorlebex.antivirus.task.cleanup;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class CleanupEvent extends BaseEvent2 {
    /**
     * Value of AntivirusUtils.getUsedMemory after the latest group. Its unit follows that helper.
     */
    int currentMemory;
    /**
     * Groups counted so far, leaving out any group led by its own package.
     */
    int processedCount;
    /**
     * Set only at the end, from the drop in memory use.
     */
    long freedBytes;
    /**
     * Number of groups found before any kills start.
     */
    int totalApps;
    /**
     * Last package a kill was requested for.
     */
    String currentProcess;

    public int getCurrentMemory() {
        return currentMemory;
    }

    public void setCurrentMemory(int currentMemory) {
        this.currentMemory = currentMemory;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public void setProcessedCount(int processedCount) {
        this.processedCount = processedCount;
    }

    public CleanupEvent(String taskName) {
        super(taskName);
    }

    public void setFreedBytes(long freedBytes) {
        this.freedBytes = freedBytes;
    }

    public void setCurrentProcess(String p) {
        this.currentProcess = p;
    }

    public String getCurrentProcess() {
        return this.currentProcess;
    }

    public void setTotalApps(int totalApps) {
        this.totalApps = totalApps;
    }

    public int getTotalApps() {
        return this.totalApps;
    }
}
