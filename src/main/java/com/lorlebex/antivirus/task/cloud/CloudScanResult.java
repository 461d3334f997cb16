/*
 * Event that hands a list of apps to SingleCloudScanTask and carries back what it found. The task
 * reads the results list and cloudEnabled once, in its constructor. It only ever sets the priority
 * flags and safeNotified to true, so each flag stays true once any app in the batch has triggered
 * it.
 */
package com.lorlebex.antivirus.task.cloud;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

public class CloudScanResult extends BaseEvent2 {

    /**
     * Input for the task; the task keeps its own reference from construction and does not write
     * the cloud's response back here.
     */
    private List<AppInfo> results;

    private boolean malicious = false;
    private boolean suspicious = false;
    private boolean grayware = false;
    private boolean unknown = false;
    private boolean safeNotified = false;

    /**
     * Read only when the task is constructed; false makes the task skip the cloud call and work
     * from the given list as it is.
     */
    private boolean cloudEnabled;

    public CloudScanResult(String eventKey) {
        super(eventKey);
    }

    public List<AppInfo> getResults() {
        return results;
    }

    public void setResults(List<AppInfo> results) {
        this.results = results;
    }

    public boolean getMalicious() {
        return malicious;
    }
    public void setMalicious(boolean value) {
        malicious = value;
    }

    public boolean getSuspicious() {
        return suspicious;
    }
    public void setSuspicious(boolean value) {
        suspicious = value;
    }

    public boolean getGrayware() {
        return grayware;
    }
    public void setGrayware(boolean value) {
        grayware = value;
    }

    public boolean getUnknown() {
        return unknown;
    }
    public void setUnknown(boolean value) {
        unknown = value;
    }

    public boolean getSafeNotified() {
        return safeNotified;
    }
    public void setSafeNotified(boolean value) {
        safeNotified = value;
    }

    public boolean getCloudEnabled() {
        return cloudEnabled;
    }
    public void setCloudEnabled(boolean value) {
        cloudEnabled = value;
    }
}
