/*
 * Frees memory by asking the system to kill the background processes of running apps, then reports
 * the result. run saves a scan timestamp, reads memory use, and collects running apps in groups.
 * For each group it kills every package except its own and com.android.chrome, then dispatches
 * progress. At the end, freed bytes are derived from the drop in memory use, and a BoostedMemory
 * action is recorded.
 */
package com.lorlebex.antivirus.task.cleanup;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.ProcessInfo;
import com.lorlebex.antivirus.utils.BackupGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanTask extends BackgroundTask {

    Map<String, BackupGroup> processGroups = new HashMap<>();
    int killedCount = 0;
    Long freedBytes = 0L;
    ActivityManager activityManager;
    int memoryFreed;
    int initialMemory;

    public CleanTask(CleanupEvent event) {
        this.event = event;
        this.taskKey = "CleanTask";
    }

    @Override
    public void run() {

        AppDataHelper.putLongPref("junk_scan_timestamp", System.currentTimeMillis());

        initialMemory = AntivirusUtils.getMemoryUsagePercent();

        // API 22 and above use one helper to list running apps and older versions another. Both
        // return groups keyed by a string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            processGroups = AntivirusUtils.getRunningAppsFromHelper(AntivirusApp.getAppContext());
        } else {
            processGroups = AntivirusUtils.getRunningAppsMemory(AntivirusApp.getAppContext());
        }
        killedCount = 0;
        freedBytes = 0l;
        activityManager = (ActivityManager) AntivirusApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<BackupGroup> groupList = new ArrayList<>(processGroups.values());
        ((CleanupEvent)(event)).setTotalApps(groupList.size());
        for (BackupGroup group : groupList) {
            for (ProcessInfo item : group.getItems()) {

                // Its own package and com.android.chrome are never killed, so currentProcess only
                // names packages whose kill was requested.
                if (!"com.lorlebex.antivirus".equals(item.packageName)) {

                    if(!"com.android.chrome".equals(item.packageName)) {
                        Log.d("AV", "Stopping " + item.packageName);
                        activityManager.killBackgroundProcesses(item.packageName);
                        ((CleanupEvent)(event)).setCurrentProcess(item.packageName);
                    }
                }
            }

            group.setUploaded(false);
            try {
                Thread.sleep(30);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the first item decides whether a group is counted, so each group needs at least
            // one item. A group led by com.android.chrome is still counted even though its
            // processes were skipped.
            if (!"com.lorlebex.antivirus".equalsIgnoreCase(group.getItems().get(0).packageName)) {
                killedCount += 1;
                freedBytes += group.getLastUpdate();
            }

            ((CleanupEvent)(event)).setProcessedCount(killedCount);
            ((CleanupEvent)(event)).setCurrentMemory(AntivirusUtils.getMemoryUsagePercent());
            this.dispatch(event);
        }

        int currentMem = AntivirusUtils.getMemoryUsagePercent();
        ((CleanupEvent)(event)).setCurrentMemory(currentMem);
        // Clamped at zero when memory use did not fall: 62 down to 55 gives 7, and 58 up to 60
        // gives 0.
        if (currentMem >= initialMemory) {
            memoryFreed = 0;
        } else {
            memoryFreed = initialMemory - currentMem;
        }

        // Replaces the sum built in the loop, so the reported figure comes only from the drop in
        // memory use.
        freedBytes = AntivirusUtils.getMemoryBytesPercent(memoryFreed);
        ((CleanupEvent)(event)).setFreedBytes(freedBytes);
        event.setCompleted(true);
        this.dispatch(event);

        final String freedBytesString = PackageUtils.formatSizeRounded(freedBytes);
        AntivirusApp.getDataStore().recordAction(ActionHistory.Action.BoostedMemory, freedBytesString);
    }
}
