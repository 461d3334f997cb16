package com.lorlebex.antivirus.scan;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.LORLEBEX;

import java.util.List;

/**
 * Scans the installed apps' package files with the engine (after the checksums are done), keeps
 * each verdict on the app and saves the list and the time of the scan.
 */
public class ScanTask extends AsyncTask<Void, Object, Integer> {
    final Context context;
    final List<AppInfo> apps;
    final Thread md5Thread;
    final ScanListener listener;

    public ScanTask(Context context, List<AppInfo> apps, Thread md5Thread, ScanListener listener) {
        this.context = context;
        this.apps = apps;
        this.md5Thread = md5Thread;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onScanStarted(apps.size());
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (md5Thread != null) {
            try {
                md5Thread.join();
            } catch (InterruptedException e) {
                return 0;
            }
        }
        LORLEBEX engine = Utility.initEngine(context);
        int threats = 0;
        int done = 0;
        for (AppInfo app : apps) {
            if (isCancelled()) {
                break;
            }
            String result = app.getApkPath() == null ? null : engine.Scan(app.getApkPath());
            if (result != null) {
                app.setVirusName(result);
            }
            if (app.isVirus()) {
                threats++;
            }
            publishProgress(++done, app.getAppName());
        }
        engine.Release();
        Utility.saveAppInfoList(apps);
        Utility.putLongPref("last_scan_timestamp", System.currentTimeMillis());
        return threats;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        listener.onAppScanned((Integer) values[0], apps.size(), (String) values[1]);
    }

    @Override
    protected void onPostExecute(Integer threats) {
        listener.onScanFinished(threats);
    }
}
