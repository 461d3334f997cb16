/*
 * Wraps one PackageInfo as a task for an executor: call() turns it into a lightweight NewAppInfo
 * through PackageUtils, using the application context. AppInfoGenerator uses this to run many such
 * conversions in parallel.
 */
package com.lorlebex.antivirus.task.appinfo;

import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.concurrent.Callable;

public class AppInfoCallable implements Callable {
    final AppInfoGenerator owner;
    PackageInfo packageInfo;

    public AppInfoCallable(AppInfoGenerator owner, PackageInfo packageInfo) {
        this.owner = owner;
        this.packageInfo = packageInfo;
    }

    public NewAppInfo loadAppInfo() {
        return PackageUtils.buildLiteAppInfo(AntivirusApp.getAppContext(), packageInfo);
    }

    @Override
    public Object call() {
        return loadAppInfo();
    }
}
