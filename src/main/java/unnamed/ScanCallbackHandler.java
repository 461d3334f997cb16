package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

/**
 * Takes the cleaner SDK's junk scan to the junk screen (main thread): each find becomes a row of its group, each
 * finished task sets the screen's flags. The process and cache tasks and the system-cache count together make the
 * screen's process half.
 * A timeout or an error ends the scan with what was found.
 */
public class ScanCallbackHandler extends ScanCallback {
    public final JunkScanSDKActivity junkActivity;
    public boolean processFinished, cacheFinished;

    public ScanCallbackHandler(JunkScanSDKActivity activity) {
        this.junkActivity = activity;
    }

    boolean ended() {
        return junkActivity.isFinishing() || (junkActivity.fileScanDone && junkActivity.packageScanDone
                && junkActivity.processScanDone && junkActivity.apkScanDone && junkActivity.residualScanDone);
    }

    @Override public void onAppJunkFound(AppJunkInfo info) {
        if (!ended()) {
            JunkScanSDKActivity.addAppJunkFor(junkActivity, info);
        }
    }

    @Override public void onAppJunkScanFinished() {
        if (!ended()) {
            junkActivity.group1.status = 1;
            JunkScanSDKActivity.setPackageScanDone(junkActivity, true);
            junkActivity.finishIfReady();
        }
    }

    @Override public void onCacheFound(CacheInfo info) {
        if (!ended()) {
            JunkItem item = JunkScanSDKActivity.createCacheItemFor(junkActivity, info);
            junkActivity.group6.items.add(item);
            junkActivity.group6.size += item.size;
            junkActivity.refreshCacheGroup(item.size);
        }
    }

    @Override public void onCacheScanFinished() {
        cacheFinished = true;
        processHalfDone();
    }

    @Override public void onApkFound(ApkInfo info) {
        addFile(JunkScanSDKActivity.createApkItemFor(junkActivity, info));
    }

    @Override public void onJunkFileFound(FileInfo info) {
        addFile(JunkScanSDKActivity.createFileItemFor(junkActivity, info));
    }

    @Override public void onResidualFound(ResidualInfo info) {
        addFile(JunkScanSDKActivity.createResidualItemFor(junkActivity, info));
    }

    void addFile(JunkItem item) {
        if (!ended()) {
            JunkScanSDKActivity.addToGroup(junkActivity, item);
            junkActivity.refreshJunkGroups(item.size);
        }
    }

    @Override public void onFileScanFinished() {
        if (!ended()) {
            for (int type = 3; type <= 5; type++) {
                junkActivity.groupList.get(type).status = 1;
            }
            junkActivity.apkScanDone = true;
            junkActivity.residualScanDone = true;
            JunkScanSDKActivity.setFileScanDone(junkActivity, true);
            junkActivity.finishIfReady();
        }
    }

    @Override public void onProcessFound(ProcessInfo info) {
        if (!ended()) {
            JunkScanSDKActivity.addProcessJunkFor(junkActivity, info);
        }
    }

    @Override public void onProcessScanFinished() {
        processFinished = true;
        processHalfDone();
    }

    void processHalfDone() {
        if (processFinished && cacheFinished && !ended()) {
            // The system-cache count (group 0, JunkProgressTask) belongs to this half: the totals wait for it.
            if (junkActivity.scanData.groupMap.get(0).status != 1) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override public void run() {
                        processHalfDone();
                    }
                }, 100);
                return;
            }
            junkActivity.group2.status = 1;
            JunkScanSDKActivity.onProcessScanDone(junkActivity);
        }
    }

    @Override public void onScanTimeout() {
        endScan();
    }

    /** An error may come while the screen still starts its scan: the scan ends once that is done. */
    @Override public void onError(int code, Throwable error) {
        ErrorLogger.log(error);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                endScan();
            }
        });
    }

    void endScan() {
        if (ended()) {
            return;
        }
        for (JunkGroup group : junkActivity.scanData.asList()) {
            group.status = 1;
        }
        junkActivity.apkScanDone = true;
        junkActivity.residualScanDone = true;
        junkActivity.processScanDone = true;
        JunkScanSDKActivity.setPackageScanDone(junkActivity, true);
        JunkScanSDKActivity.setFileScanDone(junkActivity, true);
        junkActivity.finishIfReady();
    }
}
