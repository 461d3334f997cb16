/*
 * A long-running service that watches a fixed set of external-storage folders for .apk files.
 * onCreate builds one PathObserver per entry of watchPaths, onStartCommand starts them all, and
 * onDestroy stops them. Watching therefore begins only once the service is started, not when it is
 * merely created. What happens on a matching file is left to PathObserver.
 */
package com.lorlebex.antivirus.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.lorlebex.antivirus.backup.observer.PathObserver;

import java.util.ArrayList;
import java.util.List;

public class ApkObserverService extends Service {

    /**
     * Paths are absolute and are built from the external storage root once, when the class is
     * first loaded. A later change of that root is not picked up.
     */
    public static String[] watchPaths = {
            Environment.getExternalStorageDirectory().getAbsolutePath(),
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExtractedApks",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/wandoujia/app",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/360Download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/baidu/AppSearch/downloads",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/tassistant/apk",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.slideme.sam.manager/files",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/onemobile_download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/mobogenie/app"
    };
    public static String[] ignoredNames = {
            "/SDCard",
            "/SDCard/Download",
            "com.ext.ui",
            "com.wandoujia.phoenix2",
            "com.qihoo.appstore",
            "com.baidu.appsearch",
            "com.tencent.android.qqdownloader",
            "com.slideme.sam.manager",
            "me.onemobile.android",
            "mobogenie.mobile.market.app.game"
    };

    private List<PathObserver> observers = new ArrayList<PathObserver>();

    @Override
    public void onCreate() {
        for (int i = 0; i < watchPaths.length; i++) {
            // Each observer gets the .apk suffix as its filter and this service as its context.
            // Observers stay in the list for the whole life of the service.
            PathObserver observer = new PathObserver(watchPaths[i], ".apk", this);
            observers.add(observer);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start command calls startWatching again on the same observers; none are
        // re-created.
        for (PathObserver observer : observers) {
            observer.startWatching();
        }
        // START_STICKY asks the system to restart the service after it is killed. The restart runs
        // onCreate and then this method again, so watching resumes.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        for(PathObserver observer : observers) {
            if (observer != null) {
                observer.stopWatching();
            }
        }
    }
}
