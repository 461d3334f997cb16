/*
 * Request event for CleanResidualFilesTask. residualPaths lists folders relative to external
 * storage, separated by ';', and activity is the screen whose name the task updates for each
 * deleted path.
 */
package com.lorlebex.antivirus.task.cleanup;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

public class ResidualCleanEvent extends BaseEvent2 {

    String residualPaths; // separate by ;
    ActivityMain activity;


    public ResidualCleanEvent(String taskName) {
        super(taskName);
    }

    public void setResidualPaths(String p) {
        this.residualPaths = p;
    }

    public String getResidualPaths() {
        return this.residualPaths;
    }

    public void setActivity(ActivityMain a) {
        this.activity = a;
    }

    public ActivityMain getActivity() {
        return this.activity;
    }
}
