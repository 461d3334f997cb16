/*
 * Holds a named transfer: a growing list of ProcessInfo entries, an enabled flag, a cancelled flag
 * and a last-update time. A new task starts disabled, not cancelled and with no entries.
 */
package com.lorlebex.antivirus.utils;

import java.util.ArrayList;
import java.util.List;

public class TransferTask {
    private String name;
    private List<ProcessInfo> entries;
    private boolean enabled;
    private boolean cancelled;
    private long lastUpdate;

    public TransferTask(String name){
        this.name = name;
        this.cancelled = false;
        entries = new ArrayList<ProcessInfo>();
        enabled = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addEntry(ProcessInfo entry) {
        entries.add(entry);
    }

    public long getLastUpdate() {
        return lastUpdate;

    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns the task's own list, so changes made by callers change the task's entries.
     */
    public List<ProcessInfo> getEntries(){
        return this.entries;
    }
}
