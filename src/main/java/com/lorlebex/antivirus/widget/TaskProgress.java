/*
 * One progress step: a name, a count whose meaning depends on the message, and a percentage.
 */
package com.lorlebex.antivirus.widget;

public class TaskProgress {
    public String taskName;
    public int progress, percent;

    public TaskProgress(String taskName, int progress, int percent) {
        this.taskName = taskName;
        this.progress = progress;
        this.percent = percent;
    }

}
