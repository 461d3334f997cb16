/*
 * Event for CloudScanTask. The caller sets the enabled flag before the task runs, and it decides
 * whether any cloud call is made. The task fills in the virus count, but only on its path without
 * deep scan.
 */
package com.lorlebex.antivirus.task.cloud;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class CloudScanData extends BaseEvent2 {

    private int virusCount;
    private boolean enabled;

    public CloudScanData(String key) {
        super(key);
    }

    public int getVirusCount() {
        return virusCount;
    }
    public void setVirusCount(int vc) {
        virusCount = vc;
    }
    
    public boolean getEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enableStatus) {
        enabled = enableStatus;
    }
}
