/*
 * Scans all installed apps in one cloud request and records risk counts from the stored results.
 * run first checks the event's enabled flag; when it is off, the task only marks the event
 * finished, dispatches it and removes the task key. Otherwise it registers itself in the data
 * store, sends every app in a single call, saves the response, and writes Grayware, optional
 * NAGrayware and Virus risks. It then dispatches the CloudScanData event with a summary message.
 * Any exception ends the task with finished set and a zero-count message.
 */
package com.lorlebex.antivirus.task.cloud;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.ServerRegion;

import java.util.List;

/**
 * Task to communicate with cloud for installed apps.
 */
public class CloudScanTask extends BackgroundTask {

    public CloudScanTask(CloudScanData data) {
        event = data;
        taskKey = "CloudScanTask";
    }

    @Override
    public void run() {
        // The disabled path never inserts the task, yet still deletes its key from the data store,
        // and it sets no message.
        if (!((CloudScanData)event).getEnabled()) {
            IgnoreListUtils.log("Cloud Scan Disable");
            event.setFinished(true);
            dispatch(event);
            state = TaskState.COMPLETE;
            AntivirusApp.getDataStore().deleteTask(taskKey);
            return;
        }
        try {
            IgnoreListUtils.log("Cloud Scan Start");
            // The insert happens inside the try, so the catch block's deleteTask also removes the
            // entry after a failure.
            AntivirusApp.getDataStore().insertTask(this);
            CloudScanClient client = new com.lorlebex.sdk.cloudscan.CloudScanClientBuilder()
                    .withContext(AntivirusApp.getAppContext())
                    .withRegion(ServerRegion.INTL)
                    .withDeviceId(IgnoreListUtils.CALLER_NAME)
                    .withCallerSign(IgnoreListUtils.CALLER_SIGN)
                    .withToken(AntivirusUtils.getSlaClientKey())
                    .withDeviceId(AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())))
                    .withVerbose(1)
                    .withManualUpload(1)
                    .build();

            List<AppInfo> apps = AppDataHelper.loadAllAppInfos();

            // The whole list goes in one request, unlike CloudScanProcessTask's per-app calls, so
            // no progress is dispatched along the way.
            List<AppInfo> list = client
                    .scan(PackageUtils.toSdkAppInfos(apps), false, false)
                    .getResults();

            if (list != null) {
                AppDataHelper.saveAppInfoList(list, false);
            }

            // oldCount holds the level-7 grayware count; commonCount is filled only when deep scan
            // is off.
            int oldCount = 0, commonCount = 0;

            oldCount = AntivirusApp.getDataManager().getGraywareAppsAtLevel(7).size();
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
                int deepCount = AntivirusApp.getDataManager().getGraywareAppsAtLevel(6).size();
                if (deepCount > 0) {
                    Risk grayReport = new Risk(RiskType.NAGrayware, String.valueOf(deepCount));
                    AntivirusApp.getDataStore().insertRisk(grayReport);
                } else if (deepCount == 0) {
                    Risk grayReport = new Risk(RiskType.NAGrayware, String.valueOf(deepCount));
                    AntivirusApp.getDataStore().insertRisk(grayReport);
                    AntivirusApp.getDataManager().deleteRiskByType(RiskType.NAGrayware);
                }
                // With deep scan on, the Virus risk holds the sum of the
                // getGraywareAppsAtLevel(6), getGraywareAppsAtLevel(7) and getRiskyAppsAbove(8)
                // sizes, e.g. 1 + 2 + 3 gives "6"; the event's virus count is not set on this
                // path.
                int total = deepCount + (oldCount + AntivirusApp.getDataManager().getRiskyAppsAbove(8).size());
                if (total > 0) {
                    Risk report = new Risk(RiskType.Virus, String.valueOf(total));
                    AntivirusApp.getDataStore().insertRisk(report);
                } else {
                    Risk report = new Risk(RiskType.Virus, String.valueOf(total));
                    AntivirusApp.getDataStore().insertRisk(report);
                    AntivirusApp.getDataManager().deleteRiskByType(RiskType.Virus);
                }
                event.setMessage("Cloud found " + total + " total");
            } else {
                // Without deep scan, the Virus risk counts only getRiskyAppsAbove(8), and grayware
                // stays in its own record and in the message.
                commonCount = AntivirusApp.getDataManager().getRiskyAppsAbove(8).size();
                ((CloudScanData)event).setVirusCount(commonCount);
                if (commonCount > 0) {
                    Risk report = new Risk(RiskType.Virus, String.valueOf(commonCount));
                    AntivirusApp.getDataStore().insertRisk(report);
                } else {
                    Risk report = new Risk(RiskType.Virus, String.valueOf(commonCount));
                    AntivirusApp.getDataStore().insertRisk(report);
                    AntivirusApp.getDataManager().deleteRiskByType(RiskType.Virus);
                }

                // The message lists both counts, e.g. "Cloud found 3 virus, 2
                // grayware".
                event.setMessage("Cloud found " + commonCount + " virus, " + oldCount + " grayware");
            }
            // Finishing and dispatch come only after all risk writes are done.
            event.setFinished(true);
            dispatch(event);
            state = TaskState.COMPLETE;
            AntivirusApp.getDataStore().deleteTask(taskKey);
            IgnoreListUtils.log("Cloud Scan Finish");
        } catch (Exception e) {
            // A failure at any step, including the cloud call, lands here; risks already written
            // stay, and the message reports zero either way.
            e.printStackTrace();
            state = TaskState.COMPLETE;
            AntivirusApp.getDataStore().deleteTask(taskKey);
            event.setFinished(true);
            event.setMessage("Cloud found 0 virus");
            dispatch(event);
        }

    }
}
