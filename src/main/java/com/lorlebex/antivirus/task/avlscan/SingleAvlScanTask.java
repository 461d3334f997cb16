/*
 * Scans a given list of apps with the engine, following the same classify, save, cloud-rescore and
 * refresh steps as the full scan, then rebuilds the Grayware, NAGrayware and Virus risk counts
 * from the DataStore. Progress goes out as a fresh event for each app. The main event collects the
 * last virus name seen, the per-level flags and the final count message. Unlike the full scan, it
 * inserts no task record, sets no task state and schedules nothing afterwards.
 */
package com.lorlebex.antivirus.task.avlscan;

import android.util.Log;

import com.avl.engine.AVLAppInfo;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.sdk.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SingleAvlScanTask extends BackgroundTask {

    /**
     * Captured in the constructor, so a later setAppInfos on the event does not change which apps
     * are scanned.
     */
    private List<NewAppInfo> pendingApps;

    /**
     * The event's app list must be set before this constructor runs, because the list is read
     * here.
     */
    public SingleAvlScanTask(SingleAvlScanResult result) {
        this.event = result;
        taskKey = "SingleAVLScanTask";
        pendingApps = result.getAppInfos();
    }

    @Override
    public void run() {

        //mark the scan as running
        AntivirusApp.isScanning = true;

        // Only the isScanning flag brackets this run; it is set just above and cleared after the
        // final dispatch.
        List<NewAppInfo> virusApps = new ArrayList<>();
        List<NewAppInfo> cleanApps = new ArrayList<>();
        List<NewAppInfo> riskAppInfos = new ArrayList<>();
        for(NewAppInfo appInfo : pendingApps) {
            if (appInfo == null) {
                continue;
            }

            if (!appInfo.isTrusted()) {
                Log.v("AV", "[antiy] Scanning " + appInfo.getApkPath());
                // A new event with the same name carries each progress message, so progress
                // updates never touch the main event's message or flags.
                SingleAvlScanResult progress = new SingleAvlScanResult(event.getName());
                progress.setMessage("Scan " + appInfo.getAppLabel());
                dispatch(progress);
                AVLAppInfo avlAppInfo = AntivirusUtils.scanFile(appInfo.getApkPath());
                if (avlAppInfo != null) {
                    String name = avlAppInfo.getVirusName();
                    if(name!=null) {
                        appInfo.setVirusName(name);
                        virusApps.add(appInfo);
                        Log.d("AV","Scan result of "+appInfo.getApkPath()+" : "+name);
                        // The virus name is the event's message until the final count replaces it.
                        event.setMessage(name);
                    } else {
                        // The local lookup sets only the priority, not the virus name; priority 8
                        // or more joins the suspect list.
                        AppInfo info = AntivirusUtils.loadAppInfo(avlAppInfo.getPath(), true);
                        if (info != null) {
                            appInfo.setPriority(info.getPriority());
                            if(info.getPriority()>= 8){
                                virusApps.add(appInfo);
                            }
                            else{
                                cleanApps.add(appInfo);
                            }
                        } else {
                            // When there is no local info, the priority is forced to 0 and the app
                            // is saved as clean.
                            appInfo.setPriority(0);
                            cleanApps.add(appInfo);
                        }
                    }
                }
            }
        }

        //save clean apps directly to DataStore
        if(!cleanApps.isEmpty()){
            AppDataHelper.saveNewAppInfos(cleanApps);
        }

        //save risk apps after getting results from cloud
        if(!virusApps.isEmpty()){
            // The second argument is true only when offline mode is off.
            List<NewAppInfo> results = AntivirusUtils.queryCloudScores(virusApps,AntivirusUtils.isOfflineMode() ? false : true);

            AppDataHelper.saveNewAppInfos(results);

            for(NewAppInfo ai : results){
                // The refresh threshold is 6 in deep-scan mode and 7 otherwise.
                if(AppDataHelper.isDeepScanEnabled()){
                    if(ai.getPriority() >= 6) {
                        riskAppInfos.add(ai);
                    }
                    continue;
                }else{
                    if(ai.getPriority() >= 7) {
                        riskAppInfos.add(ai);
                    }
                }
            }
            //refresh the risky apps' infos
            List<NewAppInfo> appInfos = AntivirusUtils.updateCloudAppInfos(riskAppInfos,AntivirusUtils.isOfflineMode() ? false : true);

            //save the refreshed app infos
            AppDataHelper.saveNewAppInfos(appInfos);

            // Refreshed priorities map to flags, e.g. apps at 9 and 6 set virus and naGrayware but
            // leave grayware false, and an app at 5 sets none.
            for(AppInfo appInfo : appInfos){
                if(appInfo.getPriority() == 7){
                    ((SingleAvlScanResult)event).setGrayware(true);
                }else if(appInfo.getPriority() == 6){
                    ((SingleAvlScanResult)event).setNaGrayware(true);
                }else if(appInfo.getPriority() >= 8){
                    ((SingleAvlScanResult)event).setVirus(true);
                }
            }
        }

        //Update the risk counts by score
        List<NewAppInfo> newAppinfos;

        int totalGrayware = 0;
        // Counts come from the DataStore, so they include apps from earlier scans; when a count is
        // zero, a Risk of "0" is inserted and then deleted by type.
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
            // In deep-scan mode the Virus count sums all three counts, e.g. 1 + 0 + 2 = 3.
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
        // This replaces any virus name left in the message by the scan loop.
        event.setMessage("found " + AntivirusApp.getDataStore().getAppInfosByRiskScore(8).size() + " virus");
        dispatch(event);
        AntivirusApp.isScanning = false;
    }
}
