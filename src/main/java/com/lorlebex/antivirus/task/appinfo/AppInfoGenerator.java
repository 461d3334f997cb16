/*
 * Converts a list of installed packages into NewAppInfo objects on a fixed-size thread pool and
 * appends them to a list the caller supplies. One AppInfoCallable is submitted per package, then
 * each Future is awaited in turn, so results are appended in input order, not completion order.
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

public class AppInfoGenerator {
    private int threadCount;
    /**
     * The caller's list, filled in place: the constructor keeps the reference it was given.
     */
    List<NewAppInfo> appInfos;

    public AppInfoGenerator(int threadCount, List<NewAppInfo> appInfos) {
        this.threadCount = threadCount;
        this.appInfos = appInfos;
    }

    public void collectAppInfos(List<PackageInfo> pkgInfos) {
        // newFixedThreadPool throws IllegalArgumentException when threadCount is zero or less, so
        // the caller must pass a positive count.
        ExecutorService executor = Executors.newFixedThreadPool(threadCount);
        List<Future<NewAppInfo>> resultList = new ArrayList<>();

        for (PackageInfo pkgInfo : pkgInfos) {
            AppInfoCallable infoCallable = new AppInfoCallable(this, pkgInfo);
            Future<NewAppInfo> fetchResult = executor.submit(infoCallable);
            resultList.add(fetchResult);
        }
        // shutdown() only refuses new submissions; tasks already queued still run to the end while
        // the loop below waits on them.
        executor.shutdown();

        int i = 0;
        for (Future<NewAppInfo> result: resultList) {
            try {
                // Blocks until this package is converted; a conversion that throws surfaces as
                // ExecutionException, is logged and skipped, so the output can hold fewer entries
                // than there were packages.
                NewAppInfo info = result.get();
                appInfos.add(info);
                i++;
                Log.d("AV", "app done " + i);
            } catch (InterruptedException e) {
                Log.d("AV", "InterruptedException");
                // Restores the interrupt flag that the exception cleared, so the calling thread
                // still reports the interruption.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                Log.d("AV", "ExecutionException");
            }
        }

    }
}
