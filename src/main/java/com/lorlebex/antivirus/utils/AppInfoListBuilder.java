package com.lorlebex.antivirus.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorlebex.antivirus.AntivirusApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Fills an app list from installed packages, with a pool of the given number of threads (labels
 * and icons are slow to load).
 */
public class AppInfoListBuilder {
    final int threads;
    final List<AppInfo> target;

    public AppInfoListBuilder(int threads, List<AppInfo> target) {
        this.threads = Math.max(1, threads);
        this.target = target;
    }

    public void build(List<PackageInfo> packages) {
        final PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
        final AppInfo[] built = new AppInfo[packages.size()];
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        for (int i = 0; i < packages.size(); i++) {
            final int index = i;
            final PackageInfo pi = packages.get(i);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    built[index] = new AppInfo(pm, pi);
                }
            });
        }
        pool.shutdown();
        try {
            pool.awaitTermination(5, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (AppInfo info : built) {
            if (info != null) {
                list.add(info);
            }
        }
        target.addAll(list);
    }
}
