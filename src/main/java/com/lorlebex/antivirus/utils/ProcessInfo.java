package com.lorlebex.antivirus.utils;

/**
 * One running process of an app group (BackupGroup, TransferTask). The process name is kept as
 * processName and, for the cleanup task, as packageName.
 */
public class ProcessInfo {
    public String processName;
    public String packageName;
    public int pid;
    public int uid;

    public ProcessInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.packageName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
