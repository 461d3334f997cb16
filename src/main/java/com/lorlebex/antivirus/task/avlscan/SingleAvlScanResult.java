package com.lorlebex.antivirus.task.avlscan;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.List;

/**
 * Event for a scan of a chosen set of apps; SingleAvlScanTask reads its app list and marks which
 * risk levels the refreshed results reached.
 */
public class SingleAvlScanResult extends BaseEvent2 {

    /**
     * Set to true when any refreshed app has priority 8 or more; none of these flags is ever reset
     * to false by the task.
     */
    private boolean virus;
    /**
     * Set to true when any refreshed app has priority exactly 7.
     */
    private boolean grayware;
    /**
     * Set to true when any refreshed app has priority exactly 6.
     */
    private boolean naGrayware;

    public boolean isVirus() {
        return virus;
    }

    public void setVirus(boolean virus) {
        this.virus = virus;
    }

    public boolean isGrayware() {
        return grayware;
    }

    public void setGrayware(boolean grayware) {
        this.grayware = grayware;
    }

    public boolean isNaGrayware() {
        return naGrayware;
    }

    public void setNaGrayware(boolean naGrayware) {
        this.naGrayware = naGrayware;
    }

    List<NewAppInfo> appInfos;
    public List<NewAppInfo> getAppInfos() {
        return appInfos;
    }

    public void setAppInfos(List<NewAppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public SingleAvlScanResult(String name) {
        super(name);
    }
}
