/*
 * Event that carries the list of apps for a full scan into AvlScanTask, which reads the list and
 * then dispatches this same object with progress and final messages.
 */
package com.lorlebex.antivirus.task.avlscan;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.List;

public class AvlScanResult extends BaseEvent2 {

    List<NewAppInfo> appInfos;
    public List<NewAppInfo> getAppInfos() {
        return appInfos;
    }

    public void setAppInfos(List<NewAppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public AvlScanResult(String name) {
        super(name);
    }
}
