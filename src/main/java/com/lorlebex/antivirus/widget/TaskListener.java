/*
 * Callbacks through which ProcessKillTask reports its start, each progress step and the final
 * summary with grouped processes.
 */
package com.lorlebex.antivirus.widget;

import android.util.Pair;

import java.util.List;

public interface TaskListener {
    public void onStart();
    public void onProgress(TaskProgress values);
    public void onFinish(String summaryText, List<Pair<String, List<AppItem>>> processGroup);
}
