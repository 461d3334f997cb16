package com.lorlebex.antivirus.widget;

/**
 * A running process found for the widget's boost: its process name, pid and uid.
 */
public class RunningProcess {
    public final String processName;
    public final int pid;
    public final int uid;

    public RunningProcess(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
