/*
 * Frees memory by asking the system to stop background processes of running apps, which a helper
 * returns in groups. It reads memory usage before and after, and posts the same event after each
 * group with the running count and current usage. It then converts the drop in usage into an
 * estimated byte count, posts it, and records it as a boost action. Two process names, this app's
 * and a browser's, are never asked to stop.
 */
package com.lorlebex.antivirus.task.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.BackupGroup;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.ProcessInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanTask extends AppTask {

    Map<String, BackupGroup> processGroups = new HashMap<String, BackupGroup>();
    int groupCount = 0;
    Long freedMemory = 0L;

    ActivityManager activityManager;

    int initialMemory;
    int memoryGained;

    public CleanTask(CleanEvent event) {
        this.result = event;
        this.key = "CleanTask";
    }

    @Override
    public void run() {

        long currentTime = System.currentTimeMillis();
        AppDataHelper.putLongPref("junk_scan_timestamp", currentTime);

        initialMemory = AntivirusUtils.getMemoryUsagePercent();
        // API 22 and later use a different helper to list running apps; both return a map whose
        // values are the groups.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            processGroups = AntivirusUtils.getRunningAppsFromHelper(AntivirusApp.getAppContext());
        } else {
            processGroups = AntivirusUtils.getRunningAppsMemory(AntivirusApp.getAppContext());
        }

        // The counters are fields, so they are reset here on each run.
        groupCount = 0;
        freedMemory = 0L;

        activityManager = (ActivityManager) AntivirusApp.getAppContext().getSystemService(Activity.ACTIVITY_SERVICE);


        List<BackupGroup> groupList = new ArrayList<BackupGroup>(processGroups.values());


        ((CleanEvent) result).setTotalCount(groupList.size());
        for (BackupGroup group : groupList) {

            /**
             * NOTE: This can only kill background process, not foregroud
             * process.
             */

            for (ProcessInfo s : group.getItems()) {

                // Matching is by exact process name, so a process whose name only begins with one
                // of these packages is still asked to stop.
                if (!"com.lorlebex.antivirus".equals(s.processName) && !"com.android.chrome".equals(s.processName)) {
                    Log.d("AV", "Stopping " + s.processName);
                    activityManager.killBackgroundProcesses(s.processName);
                    ((CleanEvent) result).setCurrentProcess(s.processName);
                }
            }
            group.setUploaded(false);

            try {
                Thread.sleep(30);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A group is counted unless its first process is this app's, compared ignoring case;
            // an empty group would make get(0) throw. The sum kept in freedMemory here is replaced
            // after the loop.
            if (!"com.lorlebex.antivirus"
                    .equalsIgnoreCase(group.getItems().get(0).processName)) {
                groupCount += 1;
                freedMemory += group.getLastUpdate();
            }

            ((CleanEvent) result).setKilledCount(groupCount);
            ((CleanEvent) result).setAvailableMemory(AntivirusUtils.getMemoryUsagePercent());
            postResult(result);
        }
        int currentMemory = AntivirusUtils.getMemoryUsagePercent();

        if (currentMemory >= initialMemory) {
            memoryGained = 0;
        } else {
            memoryGained = initialMemory - currentMemory;
        }
        // The argument is the gained percentage, or 0 when usage did not drop.
        // With 70 then 55, this passes 15.
        freedMemory = AntivirusUtils.getMemoryBytesPercent(memoryGained);

        ((CleanEvent) result).setFreedBytes(freedMemory);
        result.setFinished(true);
        postResult(result);

        AntivirusApp.getDataManager().recordAction(ActionItem.BoostedMemory, PackageUtils.formatSize(freedMemory));
    }
}
