/*
 * Groups ProcessInfo entries under a name together with checked, uploaded and last-update markers;
 * entries are appended with addItem and read back through getItems, which hands out the group's
 * own list.
 */
package com.lorlebex.antivirus.utils;

import java.util.ArrayList;
import java.util.List;

public class BackupGroup {

    private String name;
    private boolean checked;
    private List<ProcessInfo> items;
    private boolean uploaded;
    /**
     * Stays 0 until setLastUpdate is called, since the constructor leaves it unset.
     */
    private long lastUpdate;

    public BackupGroup(String name) {
        this.name = name;
        this.checked = false;
        this.items = new ArrayList<ProcessInfo>();
        this.uploaded = false;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void addItem(ProcessInfo item) {
        items.add(item);
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public List<ProcessInfo> getItems() {
        return items;
    }
}
