package com.lorlebex.antivirus.task.junkscan;

import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Event filled by JunkScanTask with formatted sizes and a found flag describing how much memory
 * junk can be released.
 */
public class JunkScanResult extends BaseEvent2 {

    /**
     * Set only when junk is reported again after the four-hour window.
     */
    public String totalSize;

    /**
     * Holds a formatted size, or "0" when junk is below the threshold or was reported less than
     * four hours ago.
     */
    public String displaySize;

    public boolean junkFound;


    public JunkScanResult(String name) {
        super(name);
    }


    public void setTotalSize(String totalSize) {

        this.totalSize = totalSize;
    }

    // for display size
    public String getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public void setJunkFound(boolean junkFound) {
        this.junkFound = junkFound;
    }
}
