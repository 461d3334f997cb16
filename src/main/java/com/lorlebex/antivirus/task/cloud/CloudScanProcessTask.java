/*
 * Scans installed apps with the cloud service one at a time, so progress can be reported after
 * each app, then turns the stored results into risk records. Each app's response is saved through
 * AppDataHelper. The shared CloudScanProgress event is updated with a percentage and the app's
 * label and dispatched after every app. After the loop the task queries the data manager for
 * virus, payment and grayware counts, plus level-6 grayware when deep scan is on, and writes a
 * Risk for each. It then dispatches the same event once more with finished set and the total; the
 * task is registered in the data store at start and removed at the end.
 */
package com.lorlebex.antivirus.task.cloud;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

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

import java.util.ArrayList;
import java.util.List;

public class CloudScanProcessTask extends BackgroundTask {

    public CloudScanProcessTask(CloudScanProgress data) {
        event = data;
        taskKey = "CloudScanProcessTask";
    }

    @Override
    public void run() {
        IgnoreListUtils.log("Cloud Scan Start");
        // Registered before scanning, so the data store lists this task while it runs; it is
        // removed after the final dispatch.
        AntivirusApp.getDataStore().insertTask(this);

        // One client serves every per-app call in the loop below.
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
                
        List<AppInfo> infos = AppDataHelper.loadAllAppInfos();
        Log.d("AV", "deviceId: " + AntivirusUtils.getDeviceId2());
        for (int i = 0; i < infos.size(); i++) {
            // Once the event is stopped, the remaining iterations skip their work, but the loop
            // still ends normally and the counts below are computed from whatever was already
            // saved.
            if (event.isStopped()) {
                continue;
            }
            
            // Sending a single-app list per call makes each response belong to infos.get(i) alone.
            List<AppInfo> list = new ArrayList<>();
            list.add(infos.get(i));
            Log.d("AV", "i = " + i);
            List<AppInfo> results = client.scan(PackageUtils.toSdkAppInfos(list), false, false).getResults();

            if (results != null) {
                // Results are saved as they arrive, so the queries after the loop see every app
                // that was scanned.
                AppDataHelper.saveAppInfoList(results, false);
            }

            // This is the share done with this app, in integer percent. With 4 apps the values
            // are 25, 50, 75 and 100.
            int p = (i + 1) * 100 / infos.size();
            ((CloudScanProgress)event).setProgress(p);
            
            // A package that is no longer installed throws NameNotFoundException; the event then
            // keeps the previous app's name, and dispatch still happens.
            try {
                String appName = "(unknown)";
                ApplicationInfo ai = AntivirusApp.getAppContext().getPackageManager().getApplicationInfo(infos.get(i).getPackageName(), 0);
                if (ai != null) {
                    appName = String.valueOf(AntivirusApp.getAppContext().getPackageManager().getApplicationLabel(ai));
                }
                ((CloudScanProgress)event).setAppName(appName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            
            // The same event object is dispatched each time, with finished still false, carrying
            // the latest progress and app name.
            dispatch(event);
        }
        
        // Read after all saves: the size of the list from getRiskyAppsAbove(8).
        int virusCount = AntivirusApp.getDataManager().getRiskyAppsAbove(8).size();
        Risk virus = new Risk(RiskType.Virus, String.valueOf(virusCount));
        // The Virus risk is inserted first, and when the count is zero its type is deleted right
        // after.
        AntivirusApp.getDataStore().insertRisk(virus);
        if (virusCount <= 0) AntivirusApp.getDataManager().deleteRiskByType(RiskType.Virus);

        int infyCount = 0;
        // The payment count comes from countRiskyPaymentApps and is inserted, and deleted on zero,
        // in the same way.
        infyCount += AntivirusApp.getDataManager().countRiskyPaymentApps();

        Risk payment = new Risk(RiskType.Payment, String.valueOf(infyCount));
        AntivirusApp.getDataStore().insertRisk(payment);
        if (infyCount == 0) AntivirusApp.getDataManager().deleteRiskByType(RiskType.Payment);

        int grayware = AntivirusApp.getDataManager().getGraywareAppsAtLevel(7).size();
        // A list size is never negative, so one of the two branches always runs; both insert, and
        // the zero branch also deletes the Grayware type.
        if (grayware > 0) {
            Risk grayReport = new Risk(RiskType.Grayware, String.valueOf(grayware));
            AntivirusApp.getDataStore().insertRisk(grayReport);
        } else if (grayware == 0) {
            Risk grayReport = new Risk(RiskType.Grayware, String.valueOf(grayware));
            AntivirusApp.getDataStore().insertRisk(grayReport);
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.Grayware);
        }

        int deepscanCount = 0;

        // Example: 2 viruses, 1 payment app and 3 grayware apps give a total of 6; with deep scan
        // and 4 level-6 apps it becomes 10.
        int total = virusCount + infyCount + grayware;

        if (AppDataHelper.isDeepScanEnabled()) {
            // Deep scan adds the getGraywareAppsAtLevel(6) list, recorded as NAGrayware and added
            // to the total.
            int unknownReport = AntivirusApp.getDataManager().getGraywareAppsAtLevel(6).size();
            deepscanCount += unknownReport;

            if (unknownReport > 0) {
                Risk report = new Risk(RiskType.NAGrayware, String.valueOf(unknownReport));
                AntivirusApp.getDataStore().insertRisk(report);
            } else if (unknownReport == 0) {
                Risk report = new Risk(RiskType.NAGrayware, String.valueOf(unknownReport));
                AntivirusApp.getDataStore().insertRisk(report);
                AntivirusApp.getDataManager().deleteRiskByType(RiskType.NAGrayware);
            }
            total += deepscanCount;
        }
        ((CloudScanProgress)event).setRiskCount(total);
        
        event.setFinished(true);
        // The final dispatch carries the total both in the message and in riskCount.
        event.setMessage("Cloud found " + total + " risks");
        dispatch(event);

        // Marked complete and removed from the data store only after the final dispatch.
        state = TaskState.COMPLETE;
        AntivirusApp.getDataStore().deleteTask(taskKey);
        IgnoreListUtils.log("Cloud Scan Finish");
    }
}
