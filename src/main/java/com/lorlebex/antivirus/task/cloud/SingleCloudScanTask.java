/*
 * Scans a given list of apps with the cloud service and reports per-batch flags through a
 * CloudScanResult event. The input list and enabled flag are taken from the event at construction.
 * When enabled, the list is sent in one request, replaced by the response's results, and those are
 * saved. Each app is then checked for a safe notification and for its priority level, which set
 * flags on the event. Risk records for grayware, optional NAGrayware and viruses are rewritten
 * from the data manager. The event is dispatched at the end even after an exception, with a
 * message giving the virus count.
 */
package com.lorlebex.antivirus.task.cloud;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.cloudscan.CloudScanResponse;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.ServerRegion;

import java.util.Arrays;
import java.util.List;

/**
 * Task to communicate with cloud for the apps given in its event.
 */
public class SingleCloudScanTask extends BackgroundTask {

    /**
     * Starts as the event's list; after a response with results it is replaced by them, so the
     * loop reads priorities from the cloud's answer.
     */
    private List<AppInfo> apps;
    /**
     * Captured at construction, so changing the event's flag later has no effect on this task.
     */
    private boolean enabled;

    public SingleCloudScanTask(CloudScanResult data) {
        event = data;
        taskKey = "SingleCloudScanTask";
        apps = data.getResults();
        enabled = data.getCloudEnabled();
    }

    @Override
    public void run() {
        try {
            CloudScanResponse response = null;

            // When disabled, the response stays null, nothing is saved, and the loop runs over the
            // input list as given.
            if(!enabled) {
                Log.d("AV", "SingleCloudScan disable");
            } else {
                response = new com.lorlebex.sdk.cloudscan.CloudScanClientBuilder()
                .withContext(AntivirusApp.getAppContext())
                .withRegion(ServerRegion.INTL)
                .withDeviceId(IgnoreListUtils.CALLER_NAME)
                .withCallerSign(IgnoreListUtils.CALLER_SIGN)
                .withToken(AntivirusUtils.getSlaClientKey())
                .withDeviceId(AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())))
                .withVerbose(1)
                .withManualUpload(1)
                .build()
                .scan(PackageUtils.toSdkAppInfos(apps), false, false);
            }

            // A response without results leaves apps unchanged, so the loop again sees the input
            // list.
            if(response != null && response.getResults() != null) {
                apps = response.getResults();

                AppDataHelper.saveAppInfoList(apps, false);
            }

            // A null list makes this loop throw, which the catch below handles before the final
            // dispatch; priorities other than -1, 6, 7 and 8 or higher set no flag.
            for (AppInfo i : apps) {
                Log.d("AV", "notifySafe = " + i.getVersionCode() + " " + Arrays.toString(i.getActivities()));

                // Safe notification needs version code 1 and activities not printing as "[]".
                // Arrays.toString yields "[]" for an empty array and "null" for a null one.
                if(i.getVersionCode() == 1) {
                    if (!Arrays.toString(i.getActivities()).equals("[]")) {
                        ((CloudScanResult) event).setSafeNotified(true);
                        event.setMessage(Arrays.toString(i.getActivities()));
                    }
                }

                // The priority checks are exclusive per app, highest level first, while the flags
                // accumulate across all apps.
                if (i.getPriority() >= 8) {
                    ((CloudScanResult) event).setMalicious(true);
                    event.setMessage(Arrays.toString(i.getPermissions()));
                } else if (i.getPriority() == 7) {
                    ((CloudScanResult) event).setSuspicious(true);
                    event.setMessage(Arrays.toString(i.getPermissions()));
                } else if (i.getPriority() == 6) {
                    ((CloudScanResult) event).setGrayware(true);
                    event.setMessage(Arrays.toString(i.getPermissions()));
                } else if (i.getPriority() == -1) {
                    ((CloudScanResult) event).setUnknown(true);
                }
            }

            // These counts come from the data manager's stored data, not from this batch alone.
            int oldCount = AntivirusApp.getDataManager().getGraywareAppsAtLevel(7).size();
            // Both branches insert a Grayware risk, and the zero branch then deletes that type.
            if (oldCount > 0) {
                Risk grayReport = new Risk(RiskType.Grayware, String.valueOf(oldCount));
                AntivirusApp.getDataStore().insertRisk(grayReport);
            } else if (oldCount == 0) {
                Risk grayReport = new Risk(RiskType.Grayware, String.valueOf(oldCount));
                AntivirusApp.getDataStore().insertRisk(grayReport);
                AntivirusApp.getDataManager().deleteRiskByType(RiskType.Grayware);
            }

            if (AppDataHelper.isDeepScanEnabled()) {
                int commonCount = AntivirusApp.getDataManager().getGraywareAppsAtLevel(6).size();
                if (commonCount > 0) {
                    Risk grayReport = new Risk(RiskType.NAGrayware, String.valueOf(commonCount));
                    AntivirusApp.getDataStore().insertRisk(grayReport);
                } else if (commonCount == 0) {
                    Risk grayReport = new Risk(RiskType.NAGrayware, String.valueOf(commonCount));
                    AntivirusApp.getDataStore().insertRisk(grayReport);
                    AntivirusApp.getDataManager().deleteRiskByType(RiskType.NAGrayware);
                }
                // With deep scan, oldCount is reused as the Virus total: level-7 plus level-6 plus
                // getRiskyAppsAbove(8), e.g. 2 + 1 + 3 = 6.
                oldCount += commonCount + AntivirusApp.getDataManager().getRiskyAppsAbove(8).size();
                if (oldCount > 0) {
                    Risk report = new Risk(RiskType.Virus, String.valueOf(oldCount));
                    AntivirusApp.getDataStore().insertRisk(report);
                } else {
                    Risk report = new Risk(RiskType.Virus, String.valueOf(oldCount));
                    AntivirusApp.getDataStore().insertRisk(report);
                    AntivirusApp.getDataManager().deleteRiskByType(RiskType.Virus);
                }
            } else {
                // Without deep scan, the Virus risk counts only getRiskyAppsAbove(8).
                int commonCount = AntivirusApp.getDataManager().getRiskyAppsAbove(8).size();
                if (commonCount > 0) {
                    Risk report = new Risk(RiskType.Virus, String.valueOf(commonCount));
                    AntivirusApp.getDataStore().insertRisk(report);
                } else {
                    Risk report = new Risk(RiskType.Virus, String.valueOf(commonCount));
                    AntivirusApp.getDataStore().insertRisk(report);
                    AntivirusApp.getDataManager().deleteRiskByType(RiskType.Virus);
                }
            }

        } catch (Exception e) {
            // Failures are logged and swallowed so the final dispatch below still happens; flags
            // already set on the event remain.
            Log.e("AV", "cloud scan failure");
            e.printStackTrace();
        }

        // Runs on every path, including disabled and failed scans; the message counts
        // getRiskyAppsAbove(8), e.g. "found 3 virus", whether or not deep scan is on.
        event.setFinished(true);
        event.setMessage("found " + AntivirusApp.getDataManager().getRiskyAppsAbove(8).size() + " virus");
        dispatch(event);
    }
}
