/*
 * Result object for CloudScanTask; virusCount is set only when N/A grayware is off and otherwise
 * keeps its prior value, 0 for a new object.
 */
package com.lorlebex.antivirus.task.cloudscan;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class VirusCountParams extends BaseEvent2 {

    private int virusCount;

    public VirusCountParams(String key) {
        super(key);
    }

    public int getVirusCount() {
        return virusCount;
    }

    public void setVirusCount(int virusCount) {
        this.virusCount = virusCount;
    }
}
