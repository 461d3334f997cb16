/*
 * Runs a full engine scan over the apps carried by an AvlScanResult, sorts each untrusted app into
 * a clean list or a suspect list, and saves both lists through AppDataHelper. Suspect apps are
 * first rescored by a cloud query, and those above a threshold are refreshed and saved again.
 * After the scan, the Grayware, NAGrayware and Virus risk counts are rebuilt from the DataStore
 * rather than from this run's lists, so apps stored by earlier scans are included. A task record
 * and the global isScanning flag bracket the run, and the final event is dispatched before the
 * next avl_scan is scheduled.
 */
package com.lorlebex.antivirus.task.avlscan;

import android.util.Log;

import com.avl.engine.AVLAppInfo;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.event.EventType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.scheduler.TaskScheduler;
import com.lorlebex.sdk.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan via avl sdk
 */
public class AvlScanTask extends BackgroundTask {



    /**
     * The event must be an AvlScanResult because run casts it, and taskKey is the key later passed
     * to deleteTask to remove the record inserted at the start.
     */
    public AvlScanTask(AvlScanResult result) {
        this.event = result;
        taskKey = "AVLScanTask";
    }

    @Override
    public void run() {

        IgnoreListUtils.logEvent("AVL Scan Start");

        //mark the scan as running
        AntivirusApp.isScanning = true;
        // The task record and isScanning are cleared only at the end of run, after the final
        // dispatch.
        AntivirusApp.getDataStore().insertTask(this);
        long startTime = System.currentTimeMillis();
        List<NewAppInfo> appInfos = ((AvlScanResult)event).getAppInfos();

        List<NewAppInfo> virusApps = new ArrayList<>();
        List<NewAppInfo> cleanApps = new ArrayList<>();
        List<NewAppInfo> riskAppInfos = new ArrayList<>();
        for (NewAppInfo appInfo : appInfos) {
            if(appInfo == null){
                continue;
            }

            // Trusted apps are skipped entirely, so they are neither scanned nor saved.
            if (!appInfo.isTrusted()) {
                Log.v("AV", "[antiy] Scanning " + appInfo.getApkPath());
                // Before each engine scan, the same event object is dispatched again with its
                // message set to the app path.
                event.setMessage(appInfo.getPath());
                dispatch(event);
                AVLAppInfo avlAppInfo = AntivirusUtils.scanFile(appInfo.getApkPath());
                // If scanFile returns null, the app goes into neither list and is not saved.
                if (avlAppInfo != null) {
                    String name = avlAppInfo.getVirusName();
                    // An engine virus name sends the app straight to the cloud query; its priority
                    // is not changed here, so the log shows the priority the app already had.
                    if (name != null) {
                        appInfo.setVirusName(name);

                        virusApps.add(appInfo);
                        Log.d("AV", "Scan result of " + appInfo.getApkPath() + ": " + name + ", score: " + appInfo.getPriority());

                    } else {
                        // With no engine name, the local lookup decides: priority 8 or more joins
                        // the suspect list, so 8 gets a cloud query while 7 is saved as clean.
                        AppInfo info = AntivirusUtils.loadAppInfo(avlAppInfo.getPath(), true);
                        if (info != null) {
                            appInfo.setVirusName(info.getVirusName());
                            appInfo.setPriority(info.getPriority());
                            if (info.getPriority() >= 8) {
                                virusApps.add(appInfo);
                            } else {
                                cleanApps.add(appInfo);
                            }
                        } else {
                            // When there is no local info, the priority is forced to 0 so the app
                            // is saved as clean.
                            appInfo.setPriority(0);
                            cleanApps.add(appInfo);
                        }
                    }
                }
            }
        }
        //save clean apps directly to DataStore
        if (!cleanApps.isEmpty()) {
            AppDataHelper.saveNewAppInfos(cleanApps);
        }

        //save risk apps after getting results from cloud
        if (!virusApps.isEmpty()) {
            // The second argument is true only when offline mode is off.
            List<NewAppInfo> results = AntivirusUtils.queryCloudScores(virusApps, AntivirusUtils.isOfflineMode() ? false : true);

            AppDataHelper.saveNewAppInfos(results);

            for (NewAppInfo ai : results) {
                Log.d("AV", "AVL Scan [set score] " + ai.getPackageName() + " : " + ai.getCategory() + ", score: " + ai.getPriority() + ", " + ai.getApkPath() + ": ");
                // In deep-scan mode the refresh threshold is 6, otherwise 7, so a cloud priority
                // of 6 is refreshed only in deep-scan mode.
                if (AppDataHelper.isDeepScanEnabled()) {
                    if (ai.getPriority() >= 6) {
                        riskAppInfos.add(ai);
                    }
                    continue;
                } else {
                    if (ai.getPriority() >= 7) {
                        riskAppInfos.add(ai);
                    }
                }
            }

            //refresh the risky apps' infos
            List<NewAppInfo> appInfoList = AntivirusUtils.updateCloudAppInfos(riskAppInfos, AntivirusUtils.isOfflineMode() ? false : true);

            //save the refreshed app infos
            AppDataHelper.saveNewAppInfos(appInfoList);


        }

        //Update the risk counts by score
        List<NewAppInfo> newAppinfos;
        int totalGrayware = 0;
        // When the count is zero, a Risk of "0" is inserted and then deleted by type.
        newAppinfos = AntivirusApp.getDataStore().getGraywareApps(7);
        totalGrayware = newAppinfos.size();
        if(totalGrayware >0){
            Risk risk = new Risk(RiskType.Grayware, String.valueOf(totalGrayware));
            AntivirusApp.getDataStore().insertRisk(risk);
        }else if(totalGrayware==0){
            Risk risk = new Risk(RiskType.Grayware, String.valueOf(totalGrayware));
            AntivirusApp.getDataStore().insertRisk(risk);
            AntivirusApp.getDataStore().deleteRisk(RiskType.Grayware);
        }
        // In deep-scan mode the Virus count sums the grayware, NA grayware and score-8 counts,
        // e.g. 2 + 1 + 3 = 6; otherwise it counts only apps scoring 8 or more.
        if(AppDataHelper.isDeepScanEnabled()){

            newAppinfos = AntivirusApp.getDataStore().getGraywareApps(6);
            int totalNaGrayware = newAppinfos.size();
            if(totalNaGrayware >0){
                Risk risk = new Risk(RiskType.NAGrayware, String.valueOf(totalNaGrayware));
                AntivirusApp.getDataStore().insertRisk(risk);
            }else if(totalNaGrayware==0){
                Risk risk = new Risk(RiskType.NAGrayware, String.valueOf(totalNaGrayware));
                AntivirusApp.getDataStore().insertRisk(risk);
                AntivirusApp.getDataStore().deleteRisk(RiskType.NAGrayware);
            }
            newAppinfos = AntivirusApp.getDataStore().getAppInfosByRiskScore(8);
            int totalVirus = totalGrayware + newAppinfos.size() + totalNaGrayware;
            if(totalVirus> 0){
                Risk risk = new Risk(RiskType.Virus, String.valueOf(totalVirus));
                AntivirusApp.getDataStore().insertRisk(risk);
            }else{
                Risk risk = new Risk(RiskType.Virus, String.valueOf(totalVirus));
                AntivirusApp.getDataStore().insertRisk(risk);
                AntivirusApp.getDataStore().deleteRisk(RiskType.Virus);
            }
        }else{
            newAppinfos = AntivirusApp.getDataStore().getAppInfosByRiskScore(8);
            int totalVirus = newAppinfos.size();
            if(totalVirus> 0){
                Risk risk = new Risk(RiskType.Virus, String.valueOf(totalVirus));
                AntivirusApp.getDataStore().insertRisk(risk);
            }else{
                Risk risk = new Risk(RiskType.Virus, String.valueOf(totalVirus));
                AntivirusApp.getDataStore().insertRisk(risk);
                AntivirusApp.getDataStore().deleteRisk(RiskType.Virus);
            }
        }

        event.setFinished(true);
        // The final message queries the DataStore again, so it reports every stored app with score
        // 8 or more, not just the ones found in this run.
        event.setMessage("AVLScan found " + AntivirusApp.getDataStore().getAppInfosByRiskScore(8).size() + " virus");

        dispatch(event);
        state = TaskState.COMPLETE;
        AntivirusApp.getDataStore().deleteTask(taskKey);
        IgnoreListUtils.logEvent("AVL Scan finish");

        // The flag is cleared before the next avl_scan is scheduled, with the same value given for
        // both timing arguments.
        AntivirusApp.isScanning = false;

        //schedule the next avl scan
        TaskScheduler.getInstance().schedule(AntivirusApp.getAppContext(), EventType.avl_scan, 1209600L, 1209600L);
    }


}
