/*
 * Progress event shared with BackupApkTask. The caller fills packages, and the task removes names
 * from that same list as it works. The task sets currentPackage, currentFile and progress before
 * each dispatch.
 */
package com.lorlebex.antivirus.task.backup2;

import com.lorlebex.antivirus.b.a.BaseEvent2;

import java.util.List;

public class BackupData2 extends BaseEvent2 {
    List<String> packages;
    String currentFile;
    String currentPackage;
    /**
     * Count of 12-read blocks copied for the current package, reset to 0 when each package starts.
     */
    private long progress;

    public BackupData2(String taskName) {
        super(taskName);
    }

    public List<String> getPackages() {
        return packages;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getCurrentFile() {
        return currentFile;
    }

    public void setCurrentFile(String currentFile) {
        this.currentFile = currentFile;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }
}
