/*
 * Scans the app list from AppDataHelper against the cloud, one app per request, and posts a
 * ProcessScanParams update with percent progress and the current app's label after each. It then
 * turns the data manager's virus, payment and grayware counts into threat entries and posts a
 * final result with their total. The task registers itself with the data manager before scanning.
 * After the final post it sets its state to COMPLETE and unregisters. Cancellation is checked per
 * app and skips only the scanning, not the tally.
 */
package com.lorlebex.antivirus.task.cloudscan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.TaskHelper;
import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.cloudscan.CloudScanClientBuilder;
import com.lorlebex.sdk.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class CloudScanProcessTask extends AppTask {


    public CloudScanProcessTask(ProcessScanParams params){
        result = params;
        key = "CloudScanProcessTask";
    }

    @Override
    public void run() {
        TaskHelper.logSectionHeader("Cloud Scan Start");
        // Registered with the data manager at the start; the removeTask call at the end of run
        // undoes this.
        AntivirusApp.getDataManager().addTask(this);
        CloudScanClient client = new CloudScanClientBuilder()
                .withContext(AntivirusApp.getAppContext())
                .withRegion(com.lorlebex.sdk.data.ServerRegion.INTL)
                .withConnectionTimeout(3000)
                .withSocketTimeout(5000)
                .withToken(AntivirusUtils.getSlaClientKey())
                .withDeviceId(AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())))
                .withVerbose(1)
                .withManualUpload(1)
                .build();

        List<AppInfo> pendingResults = AppDataHelper.getAppInfoList();
        Log.d("AV","deviceId: " + AntivirusUtils.getDeviceId2());
        // scans the apps one by one so that progress can be reported
        for (int i = 0; i < pendingResults.size(); i++) {

            // A canceled task keeps looping through the list without scanning or posting, then
            // still runs the tally below and posts a finished result.
            if(!result.isCanceled()){

                List<AppInfo> appInfos = new ArrayList<AppInfo>();
                appInfos.add(pendingResults.get(i));
                Log.d("AV", "i = " + i);
                // Each request carries a one-element list; a null response skips saving, but
                // progress is still reported for that app.
                List<AppInfo> response = client.scan(PackageUtils.toSdkAppInfos(appInfos)).getResults();
                if (response != null) {
                    AppDataHelper.saveScanResults(response, false);
                }
                ((ProcessScanParams) result).setProgress((i + 1) * 100 / pendingResults.size());
                try {
                    PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
                    // A package no longer installed throws NameNotFoundException, which is printed
                    // and leaves the previous app name in the params; the progress update is still
                    // posted.
                    ApplicationInfo app = pm.getApplicationInfo(pendingResults.get(i).getPackageName(), 0);
                    String appName;
                    if (app != null) {
                        appName = pm.getApplicationLabel(app).toString();
                    } else {
                        appName = "(unknown)";
                    }

                    ((ProcessScanParams) result).setAppName(appName);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                postResult(result);
            }
        }


        // The counts come from the data manager, not from the responses gathered in the loop.
        int virus_size = AntivirusApp.getDataManager().getVirusApps(8).size();
        ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus_size));
        AntivirusApp.getDataManager().addThreatEntry(e);

        // A zero count first adds an entry with count 0, then calls removeThreatEntry for that
        // type.
        if(!(virus_size>0))
            AntivirusApp.getDataManager().removeThreatEntry(RiskType.Virus);

        int payment_size = AntivirusApp.getDataManager().getPaymentRiskCount();
        ThreatEntry e2 = new ThreatEntry(RiskType.Payment, String.valueOf(payment_size));
        AntivirusApp.getDataManager().addThreatEntry(e2);

        if(payment_size==0)
            if(!(payment_size>0))
                AntivirusApp.getDataManager().removeThreatEntry(RiskType.Payment);

        // Example: 2 viruses and 1 payment risk start the total at 3; 4 grayware raise it to 7.
        // N/A grayware are added only when that setting is enabled.
        int totalRisks = virus_size + 0 + payment_size;

        int grey_size = AntivirusApp.getDataManager().getGraywareApps(7).size();
        if (grey_size > 0) {
            ThreatEntry e3 = new ThreatEntry(RiskType.Grayware, String.valueOf(grey_size));
            AntivirusApp.getDataManager().addThreatEntry(e3);
        } else if (grey_size == 0) {
            ThreatEntry e3 = new ThreatEntry(RiskType.Grayware, String.valueOf(grey_size));
            AntivirusApp.getDataManager().addThreatEntry(e3);
            AntivirusApp.getDataManager().removeThreatEntry(RiskType.Grayware);
        }

        totalRisks += grey_size;

        if(AppDataHelper.isNaGraywareEnabled()){
            int na_grey_size = AntivirusApp.getDataManager().getGraywareApps(6).size();
            if (na_grey_size > 0) {
                ThreatEntry e3 = new ThreatEntry(RiskType.NAGrayware, String.valueOf(na_grey_size));
                AntivirusApp.getDataManager().addThreatEntry(e3);
            } else if (na_grey_size == 0) {
                ThreatEntry e3 = new ThreatEntry(RiskType.NAGrayware, String.valueOf(na_grey_size));
                AntivirusApp.getDataManager().addThreatEntry(e3);
                AntivirusApp.getDataManager().removeThreatEntry(RiskType.NAGrayware);
            }
            totalRisks+=na_grey_size;
        }

        ((ProcessScanParams) result).setRiskCount(totalRisks);
        ((ProcessScanParams) result).setFinished(true);
        ((ProcessScanParams) result).setMessage("Cloud found " + totalRisks + " risks");
        postResult(result);

        // The final result is posted before the state becomes COMPLETE and before the task is
        // unregistered.
        state = TaskState.COMPLETE;
        AntivirusApp.getDataManager().removeTask(this);

        TaskHelper.logSectionHeader("Cloud Scan Finish");
    }


}
