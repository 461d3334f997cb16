/*
 * Carries a batch of app infos into SingleCloudScanTask and returns what the cloud found as five
 * flags plus the inherited message. That task clears only the suspicious flag before each request
 * and otherwise only sets flags to true, so reusing one object keeps true flags from earlier runs.
 */
package com.lorlebex.antivirus.task.cloudscan;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

public class CloudScanResults extends BaseEvent2 {

    /**
     * Read once by the task's constructor; the task does not store its cloud response back into
     * this list.
     */
    private List<AppInfo> scanResults;

    private boolean virusFound = false;
    private boolean grayFound = false;
    private boolean unknownFound = false;
    private boolean suspiciousFound = false;
    private boolean naGrayFound = false;

    public List<AppInfo> getScanResults() {
        return scanResults;
    }

    public void setScanResults(List<AppInfo> scanResults) {
        this.scanResults = scanResults;
    }

    public boolean getVirusFound() {
        return virusFound;
    }

    public void setVirusFound(boolean virusFound) {
        this.virusFound = virusFound;
    }

    public CloudScanResults(String key) {
        super(key);
    }

    public boolean getGrayFound() {
        return grayFound;
    }

    public void setGrayFound(boolean grayFound) {
        this.grayFound = grayFound;
    }

    public boolean getUnknownFound() {
        return unknownFound;
    }

    public void setUnknownFound(boolean unknownFound) {
        this.unknownFound = unknownFound;
    }

    public boolean getSuspiciousFound() {
        return suspiciousFound;
    }

    public void setSuspiciousFound(boolean suspiciousFound) {
        this.suspiciousFound = suspiciousFound;
    }

    public boolean getNaGrayFound() {
        return naGrayFound;
    }

    public void setNaGrayFound(boolean naGrayFound) {
        this.naGrayFound = naGrayFound;
    }

}
