/*
 * Builds a NewAppInfo for each package by running one AppInfoCallable per package on a fixed-size
 * thread pool, then appends the results to a list the caller supplies. scanPackages submits every
 * task first, shuts the pool down, and then blocks on each Future in turn. Results are therefore
 * added in the same order as packageList, not in the order they finish. A failed task, or an
 * interrupted wait, is logged and skipped, so the list can end up shorter than the input.
 */
package com.lorlebex.antivirus.task.appinfo;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * scan all apks in the device in a multi-thread way.
 */
public class AppInfoScanner {

    /**
     * Owned by the caller and appended to in place; scanPackages adds to it only from the calling
     * thread, inside the get loop.
     */
    List<NewAppInfo> appInfos;
    private int threadCount;

    public AppInfoScanner(int threadCount, List<NewAppInfo> appInfos) {
        this.threadCount = threadCount;
        this.appInfos = appInfos;
    }

    public void scanPackages(List<PackageInfo> packageList) {
        // threadCount must be at least 1, or newFixedThreadPool throws IllegalArgumentException
        // before any work is submitted.
        ExecutorService executor = Executors.newFixedThreadPool(threadCount);
        List<Future<NewAppInfo>> list = new ArrayList<>();
        for (PackageInfo p : packageList) {
            AppInfoCallable callable = new AppInfoCallable(this, p);
            Future<NewAppInfo> future = executor.submit(callable);
            list.add(future);
        }
        // shutdown only stops new submissions; the tasks already queued still run, so the get loop
        // below can wait on all of them.
        executor.shutdown();
        // Counts only successful results. For example, with 5 packages and 1 failure, the last log
        // line reads "app done 4".
        int count = 0;
        for (Future<NewAppInfo> fut : list) {
            try {
                appInfos.add(fut.get());
                count++;
                Log.d("AV", "app done " + count);
            } catch (InterruptedException ex) {
                Log.d("AV", "InterruptedException");
            } catch (ExecutionException ex) {
                Log.d("AV", "ExecutionException");
            }
        }
    }

}
