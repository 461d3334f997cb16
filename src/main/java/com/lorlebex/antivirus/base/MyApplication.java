/*
 * Application subclass that prepares each process at startup. As soon as the base context is
 * attached it installs secondary dex files. Then onCreate initialises crash logging and the
 * LitePal database, publishes static references to itself and its context, and gives WebView a
 * per-process data directory. It also sets up ad configuration, records a first-launch timestamp
 * with a derived hour value, and starts scheduling and the real-time scan receiver. The low-memory
 * and trim-memory callbacks are forwarded to the MemoryManager singleton.
 */
package com.lorlebex.antivirus.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.lorlebex.antivirus.antivirus.activity.RealTimeScanReceiver;

import java.io.File;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

import unnamed.AdUtils;
import unnamed.MemoryManager;
import unnamed.MultiDexInstaller;
import unnamed.ErrorLogger;
import unnamed.CrashLogger;
import unnamed.PrefsManager;
import unnamed.AdConfig;
import unnamed.ScheduleHelper;

public class MyApplication extends LitePalApplication {
    /**
     * Checks whether the application is built as debuggable.
     *
     * @param context context
     * @return true if the apk is in debug build, false if the apk is in release build
     */
    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the manifest flags; any exception is reported to
        // CrashLogger and the method then answers false.
        try {
            return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            CrashLogger.log(e);
        }
        return false;
    }

    /**
     * These three static handles are null until onCreate runs; appContext and context always hold
     * the same application context.
     */
    public static MyApplication instance;
    public static Context appContext;
    public static Context context;

    @Override
    public void attachBaseContext(Context base) {
        // The superclass call must come first, because getApplicationInfo below delegates to the
        // base context it attaches.
        super.attachBaseContext(base);
        // Install the secondary dex files unless that has already been done
        if (!MultiDexInstaller.installed) {
            try {
                ApplicationInfo applicationInfo = null;
                // A RuntimeException here is swallowed, leaving applicationInfo null, so
                // installation is skipped without an error.
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) { /* ignored */ }
                if (applicationInfo != null) {
                    MultiDexInstaller.install(this, new File(applicationInfo.sourceDir),
                            new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                }
            } catch (Exception e) {
                // Any other failure is logged and rethrown unchecked, which aborts application
                // startup with the cause's message embedded.
                Log.e("MultiDex", "MultiDex installation failure", e);
                throw new RuntimeException(AdUtils.createBuilder("MultiDex installation failed (")
                        .append(e.getMessage())
                        .append(").")
                        .toString());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CrashLogger.onConfigChanged(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashLogger.init(this);
        LitePal.initialize(this);
        instance = this;
        appContext = getApplicationContext();
        context = appContext;

        // From API 28, WebView data directories cannot be shared between processes, so any process
        // whose name differs from the package name gets its own suffix; this has to happen before
        // that process creates a WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName;
            int pid = android.os.Process.myPid();

            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // processName ends up null when the running-process list is null, an empty string when
            // no entry matches this pid, and otherwise the matching name.
            if (manager.getRunningAppProcesses() == null) {
                processName = null;
            } else {
                processName = "";
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        processName = process.processName;
                    }
                }
            }

            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // A failure here is sent to both loggers, and startup continues.
        try {
            CrashLogger.initAds(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashLogger.log(e);
        }

        // In release builds AdConfig.enabled is cleared; debuggable builds leave it unchanged.
        if (!isDebuggable(this)) {
            AdConfig.enabled = false;
        }

        // A stored value of 0 marks the first launch; only then are the install time and hour
        // value written, so later launches never overwrite them.
        long timestamp = PrefsManager.get().getLong("installation_time", 0);
        if (timestamp == 0) {
            PrefsManager.get().putLong("installation_time", System.currentTimeMillis());

            Long tsLong = System.currentTimeMillis();
            Integer ONE_DAY = 1000 * 60 * 60 * 24;
            Long d = tsLong / ONE_DAY;
            Integer ONE_HOUR = 1000 * 60 * 60;
            // d counts whole days since the epoch, so h is the UTC hour of the current instant,
            // from 0 to 23; for example, at 05:30 UTC the remainder is 19,800,000 ms, and dividing
            // by 3,600,000 gives h = 5.
            Long h = (tsLong - d * ONE_DAY) / ONE_HOUR;
            Integer ONE_MINUTE = 1000 * 60;
            Long m = (tsLong - d * ONE_DAY - h * ONE_HOUR) / ONE_MINUTE;
            Integer ONE_SECOND = 1000;
            Long s = (tsLong - d * ONE_DAY - h * ONE_HOUR - m * ONE_MINUTE) / ONE_SECOND;
            Long ms = tsLong - d * ONE_DAY - h * ONE_HOUR - m * ONE_MINUTE - s * ONE_SECOND;

            // Subtracting 2 gives a range of -2 to 21; the 05:30 example stores 3.
            long time = h - 2;

            PrefsManager.get().putLong("last_boost_notification_appear_random_time_hour", time);
        }

        // Scheduling and receiver registration run on every process start, not only on the first
        // launch.
        ScheduleHelper.schedule(this);
        new RealTimeScanReceiver().register(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Both memory callbacks pass straight to the MemoryManager singleton after the framework
        // handling.
        MemoryManager.getInstance(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MemoryManager.getInstance(this).onTrimMemory(level);
    }
}
