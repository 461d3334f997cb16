/*
 * Finds running app processes on a background thread, groups them by package and reports each one
 * to a TaskListener; in detailed mode it also asks the system to kill each package's background
 * processes. doInBackground fills groupsByPackage and publishes a taskSize count followed by one
 * package name per kept process; onProgressUpdate turns each name into kills and a percentage on
 * the main thread. onPostExecute splits the groups into two sorted lists for the listener and, in
 * detailed mode, rescans what still runs to compute how many packages and how much memory were
 * left. groupsByPackage is locked on itself wherever both threads can reach it.
 */
package com.lorlebex.antivirus.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.util.Log;
import android.util.Pair;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.DeviceUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.systemio.TLRunningAppProcessInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This task will scan for activity processes and kill the process one by one on background
 */
public class ProcessKillTask extends AsyncTask<Void, String, String> {
    /**
     * Gets onStart from the constructor, onProgress from onProgressUpdate and onFinish from
     * onPostExecute; the last two run on the main thread.
     */
    private TaskListener listener;
    /**
     * Filled only in onPostExecute: groups whose isSystem() is true go here, all others into
     * inactiveGroups.
     */
    List<AppItem> activeGroups = new ArrayList<AppItem>();
    List<AppItem> inactiveGroups = new ArrayList<AppItem>();
    /**
     * Keyed by package name; written on the background thread by addToGroup and read on the main
     * thread in onProgressUpdate, so both lock on it.
     */
    Map<String, AppItem> groupsByPackage = new HashMap<String, AppItem>();
    private Context context;
    ActivityManager activityManager;
    /**
     * totalCount is set before the first count message and is the divisor for every percentage;
     * killedCount grows by one per package-name message.
     */
    int killedCount, totalCount;
    List<TLRunningAppProcessInfo> runningProcesses;
    /**
     * When true, progress messages trigger kills and onPostExecute builds a summary; when false,
     * only percentages are reported and the summary stays empty.
     */
    boolean detailed;

    public ProcessKillTask(Context context, TaskListener listener, boolean detailed) {
        this.context = context;
        this.listener = listener;
        this.detailed = detailed;
        activityManager = (ActivityManager) this.context.getSystemService(Activity.ACTIVITY_SERVICE);
        killedCount = 0;
        totalCount = 0;
        // Runs on the caller's thread during construction, before execute.
        listener.onStart();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... params) {
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        int sdk_ver = Build.VERSION.SDK_INT;
        // LOLLIPOP_MR1 and later read processes through DeviceUtils; older versions use
        // getRunningAppProcesses with two passes.
        if (sdk_ver >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            scanTaskList();
        } else {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

            // The first pass counts the processes the second pass will publish, using the same
            // empty-list, importance and own-package rules, so the last message reaches 100%; with
            // 5 matching processes, one of them ours, the total is 4.
            for (Iterator<ActivityManager.RunningAppProcessInfo> pit = appProcesses.iterator(); pit.hasNext(); ) {
                ActivityManager.RunningAppProcessInfo procInfo = pit.next();

                if (procInfo.pkgList.length == 0) {
                    Log.d("AV", "process " + procInfo + " unknown.");
                    continue;
                }

                if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE
                        || procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                        || procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {

                    totalCount++;

                    if (procInfo.pkgList[0].equalsIgnoreCase(context.getPackageName())) {
                        totalCount--;
                    }
                }
            }

            // The taskSize prefix marks the count message for onProgressUpdate and
            // BoostTaskListener.
            publishProgress("taskSize = " + totalCount);

            for (Iterator<ActivityManager.RunningAppProcessInfo> pit = appProcesses.iterator(); pit.hasNext(); ) {

                ActivityManager.RunningAppProcessInfo procInfo = pit.next();

                if (procInfo.pkgList.length == 0) {
                    Log.d("AV", "process " + procInfo + " unknown.");
                    continue;
                }

                if (procInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE
                        && procInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                        && procInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && procInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    continue;
                }
                String pkgName = procInfo.pkgList[0];
                // Asking for one pid returns one entry; its total PSS is in kilobytes.
                Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{procInfo.pid});
                long pss = memoryInfos[0].getTotalPss();
                RunningProcess runningProcess = new RunningProcess(procInfo.processName, procInfo.pid, procInfo.uid);

                if (!pkgName.equalsIgnoreCase(context.getPackageName())) {
                    // The size is recorded only when a package's group is created, so a package
                    // with processes of 30000 and 12000 kB counts as 30000.
                    addToGroup(pkgName, runningProcess, pss);

                    publishProgress(pkgName);

                    // Detailed mode waits 50 ms after each publish, so 20 processes take at least
                    // one second.
                    if (detailed) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
        }
        // onPostExecute does not read this result.
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("AV", "onPostExecute");
        for (String key : groupsByPackage.keySet()) {
            AppItem group = groupsByPackage.get(key);
            if (group.isSystem()) {
                activeGroups.add(group);
            } else {
                inactiveGroups.add(group);
            }

        }

        Collections.sort(activeGroups, new AppItemComparator());
        Collections.sort(inactiveGroups, new AppItemComparator());

        List<Pair<String, List<AppItem>>> processGroup = new ArrayList<Pair<String, List<AppItem>>>();
        Pair<String, List<AppItem>> activeProcessSubGroup;
        // The first pair always holds inactiveGroups and the second activeGroups; only the first
        // title depends on whether any system group exists.
        if (activeGroups.size() > 0) {
            activeProcessSubGroup = new Pair<String, List<AppItem>>(context.getResources().getString(R.string.nanobox_processes_group_inactive),
                    inactiveGroups);
        } else {
            activeProcessSubGroup = new Pair<String, List<AppItem>>(context.getResources().getString(R.string.boost_title),
                    inactiveGroups);
        }
        Pair<String, List<AppItem>> systemProcessSubGroup = new Pair<String, List<AppItem>>(context.getResources().getString(R.string.nanobox_processes_group_system),
                activeGroups);

        processGroup.add(activeProcessSubGroup);
        processGroup.add(systemProcessSubGroup);

        Log.d("AV", "runningTask completed.");

        String summaryText = "";
        // Detailed mode lists what still runs after the kills and compares it with the groups
        // found before.
        if (detailed) {
            Map<String, AppItem> labelGroups = new HashMap<String, AppItem>();
            Set<String> survivingPackages = new HashSet<String>();

            PackageManager pm2 = context.getPackageManager();
            ActivityManager am2 = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> remainingProcesses = am2.getRunningAppProcesses();

            // This pass applies no importance filter and includes this app's own processes.
            for (Iterator<ActivityManager.RunningAppProcessInfo> pit = remainingProcesses.iterator(); pit.hasNext(); ) {
                ActivityManager.RunningAppProcessInfo procInfo = pit.next();

                if (procInfo.pkgList.length == 0) {
                    Log.d("AV", "process " + procInfo + " unknown.");
                    continue;
                }


                // Recorded before the package lookup, so a process whose lookup fails still counts
                // as surviving.
                survivingPackages.add(procInfo.pkgList[0]);

                Debug.MemoryInfo[] memoryInfos = am2.getProcessMemoryInfo(new int[]{procInfo.pid});
                long pss = memoryInfos[0].getTotalPss();

                String label = "";


                try {
                    // Groups here are keyed by application label, which is empty when none is
                    // found; as above, only the first process of a label sets its size.
                    PackageInfo packageInfo = pm2.getPackageInfo(procInfo.pkgList[0],
                            PackageManager.GET_META_DATA);
                    CharSequence labelSeq = pm2.getApplicationLabel(packageInfo
                            .applicationInfo);
                    label = labelSeq == null ? "" : labelSeq.toString();
                    RunningProcess runningProcess = new RunningProcess(procInfo.processName, procInfo.pid, procInfo.uid);
                    if (!labelGroups.keySet().contains(label)) {
                        AppItem group = new AppItem(label, PackageUtils.isSystemApp(packageInfo));
                        Drawable icon;
                        icon = packageInfo.applicationInfo
                                .loadIcon(pm2);
                        group.addEntry(runningProcess);
                        group.setIcon(icon);
                        group.setSize(pss);
                        labelGroups.put(label, group);
                    } else {
                        labelGroups.get(label).addEntry(runningProcess);
                    }


                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Package groups whose package no longer runs; for example 7 of 12 groups gone give 7.
            int killCount = 0;
            for (String pkg : groupsByPackage.keySet()) {
                if (!survivingPackages.contains(pkg)) killCount++;
            }

            // Both totals sum the first-process PSS of each group, before and after the kills, in
            // kilobytes.
            long totalSize = 0;
            for (String pkg : groupsByPackage.keySet()) {
                totalSize += groupsByPackage.get(pkg).getSize();
            }

            long detailedSize = 0;
            for (String label : labelGroups.keySet()) {
                detailedSize += labelGroups.get(label).getSize();
            }

            long leftSize = totalSize - detailedSize;
            // If more memory is in use after the kills than before, the amount left is reported as
            // 0.
            if (leftSize < 0) leftSize = 0;

            // Rounds to one decimal: 50000 left of 200000 gives 250 after scaling, so 25.0.
            double percent = Math.round((double) leftSize / totalSize * 1000.0) / 10.0;

            if (killCount > 0 || leftSize > 0) {
                // formatSize receives bytes, converted from kilobytes by the factor 1024.
                summaryText = String.format(context.getString(R.string.task_not_killed), killCount, PackageUtils.formatSize(leftSize * 1024), percent + "%");
            } else {
                summaryText = context.getString(R.string.device_perfect);
            }

            listener.onFinish(summaryText, processGroup);
        } else {
            // Without detailed mode the listener gets an empty summary.
            listener.onFinish(summaryText, processGroup);
        }


    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (detailed) {
            // In detailed mode each package name kills its processes, skipping one named
            // "com.lorlebex.antivirus", then reports the count done and its percentage. For
            // example, 3 of 8 gives 37.
            if (!values[0].startsWith("taskSize")) {
                killedCount++;
                List<RunningProcess> procInfo;
                // The entries are copied under the lock so the loop below does not race addToGroup
                // on the background thread.
                synchronized (groupsByPackage) {
                    AppItem prog = groupsByPackage.get(values[0]);
                    procInfo = new ArrayList<RunningProcess>(prog.getEntries());
                }
                for (Iterator<RunningProcess> pit = procInfo.iterator(); pit.hasNext(); ) {
                    RunningProcess runningProcess = pit.next();
                    if (!"com.lorlebex.antivirus".equals(runningProcess.processName)) {
                        // killBackgroundProcesses takes the package name, so a package with 3
                        // entries is asked to be killed 3 times.
                        activityManager.killBackgroundProcesses(values[0]);
                    }

                }
                int percentage = (killedCount * 100) / totalCount;
                listener.onProgress(new TaskProgress(values[0], killedCount, percentage));
            } else {
                // The count message passes totalCount as progress, which BoostTaskListener uses as
                // the bar maximum.
                listener.onProgress(new TaskProgress(values[0], totalCount, 0));
            }
        } else {
            // Without detailed mode nothing is killed; the percentage is capped at 100 and
            // progress carries totalCount.
            if (!values[0].startsWith("taskSize")) {
                killedCount++;
                int percentage = (killedCount * 100) / totalCount;
                if (percentage > 100) percentage = 100;
                listener.onProgress(new TaskProgress(values[0], totalCount, percentage));
            }
        }

    }

    private void scanTaskList() {
        runningProcesses = DeviceUtils.getRunningAppProcesses();

        // The total counts every entry, including those skipped below for pid 0 or this app, which
        // publish nothing.
        totalCount = runningProcesses.size();
        publishProgress("taskSize = " + totalCount);

        for (Iterator<TLRunningAppProcessInfo> pit = runningProcesses.iterator(); pit.hasNext(); ) {
            TLRunningAppProcessInfo procInfo = pit.next();

            // The pid serves as both pid and uid, and entries where it is 0 are skipped.
            int pid = procInfo.pid;
            if (pid == 0) {
                Log.d("AV", "process " + procInfo + " unknown.");
                continue;
            }

            // The package is the process name up to the first colon, so "com.example.app:remote"
            // maps to "com.example.app".
            String pkgName = procInfo.processName.split(":")[0];
            RunningProcess runningProcess = new RunningProcess(procInfo.processName, procInfo.pid, procInfo.pid);
            // The resident size is used as the group size.
            long pss = procInfo.getTotalSize();
            if (!pkgName.equalsIgnoreCase(context.getPackageName())) {
                addToGroup(pkgName, runningProcess, pss);

                publishProgress(pkgName);

                if (detailed) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Adds the process to its package's group, opening the group with this size. */
    private void addToGroup(String pkgName, RunningProcess runningProcess, long pss) {
        // Locked because onProgressUpdate reads the same map on the main thread.
        synchronized (groupsByPackage) {
            if (!groupsByPackage.keySet().contains(pkgName)) {
                AppItem group = new AppItem(pkgName);
                group.addEntry(runningProcess);
                group.setSize(pss);
                groupsByPackage.put(pkgName, group);
            } else {
                groupsByPackage.get(pkgName).addEntry(runningProcess);
            }
        }
    }
}
