/*
 * Event object that carries the outcome of an AVL scan. It holds three independent flags for
 * grayware, naGrayware and virus findings, plus the list of scanned apps. The id is handed to the
 * BaseEvent2 constructor, and every field stays false or null until its setter runs.
 */
package com.lorlebex.antivirus.task.avlscan;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.List;

public class AVLScanState extends BaseEvent2 {
    private boolean grayware;
    private boolean naGrayware;
    private boolean virus;

    public boolean getGrayware() {
        return grayware;
    }

    public void setGrayware(boolean grayware) {
        this.grayware = grayware;
    }

    public boolean getNaGrayware() {
        return naGrayware;
    }

    public void setNaGrayware(boolean naGrayware) {
        this.naGrayware = naGrayware;
    }

    public boolean getVirus() {
        return virus;
    }

    public void setVirus(boolean virus) {
        this.virus = virus;
    }


    /**
     * Package-private; the setter keeps the caller's list reference rather than a copy.
     */
    List<NewAppInfo> scanItems;

    public List<NewAppInfo> getScanItems() {
        return scanItems;
    }

    public void setScanItems(List<NewAppInfo> scanItems) {
        this.scanItems = scanItems;
    }

    public AVLScanState(String id) {
        super(id);
    }

}
