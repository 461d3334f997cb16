/*
 * Sends every app from AppDataHelper's list to the cloud in one request, saves the response, then
 * refreshes the Grayware, N/A grayware and Virus threat entries from the data manager's counts and
 * posts a finished VirusCountParams. When N/A grayware is enabled, the Virus entry and message
 * carry the sum of the virus, grayware and N/A grayware counts, and virusCount is not set.
 * Otherwise the Virus entry holds the virus count alone, which also goes into virusCount. An
 * Exception anywhere in the try leads to the catch, which marks the task complete, unregisters it
 * and posts a finished result reporting zero.
 */
package com.lorlebex.antivirus.task.cloudscan;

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

import java.util.List;

/**
 * Scans the whole app list in a single cloud request
 */
public class CloudScanTask extends AppTask {

    public CloudScanTask(VirusCountParams params) {
        result = params;
        key = "CloudScanTask";
    }

    @Override
    public void run() {
        try {
            TaskHelper.logSectionHeader("Cloud Scan Start");
            // Both the normal path and the catch call removeTask, so the registration ends with
            // run either way.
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

            // A null response skips saving, but the counts below are still read and posted.
            List<AppInfo> response = client.scan(
                    PackageUtils.toSdkAppInfos(pendingResults)).getResults();
            if (response != null) {
                AppDataHelper.saveScanResults(response, false);
            }

            // A zero count first adds an entry with count 0, then calls removeThreatEntry for
            // Grayware; the same pattern follows for the other types.
            int grey_size = AntivirusApp.getDataManager().getGraywareApps(7).size();
            if (grey_size > 0) {
                ThreatEntry e = new ThreatEntry(RiskType.Grayware, String.valueOf(grey_size));
                AntivirusApp.getDataManager().addThreatEntry(e);
            } else if (grey_size == 0) {
                ThreatEntry e = new ThreatEntry(RiskType.Grayware, String.valueOf(grey_size));
                AntivirusApp.getDataManager().addThreatEntry(e);
                AntivirusApp.getDataManager().removeThreatEntry(RiskType.Grayware);
            }


            // This setting decides both what the Virus entry counts and whether virusCount is
            // filled in.
            if(AppDataHelper.isNaGraywareEnabled()){
                int na_grey_size = AntivirusApp.getDataManager().getGraywareApps(6).size();
                if (na_grey_size > 0) {
                    ThreatEntry e = new ThreatEntry(RiskType.NAGrayware, String.valueOf(na_grey_size));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                } else if (na_grey_size == 0) {
                    ThreatEntry e = new ThreatEntry(RiskType.NAGrayware, String.valueOf(na_grey_size));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                    AntivirusApp.getDataManager().removeThreatEntry(RiskType.NAGrayware);
                }


                int virus_size = AntivirusApp.getDataManager().getVirusApps(8).size();

                // Example: 1 virus, 2 grayware and 3 N/A grayware give a Virus entry and message
                // count of 6.
                int virus = virus_size + grey_size + na_grey_size;

                if(virus > 0) {
                    ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                }else{
                    ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                    AntivirusApp.getDataManager().removeThreatEntry(RiskType.Virus);
                }

                ((VirusCountParams)result).setMessage("Cloud found " + virus + " total");
            }else{
                // Here the Virus entry and virusCount hold only the virus count; grayware appears
                // in the message alone.
                int virus_size = AntivirusApp.getDataManager().getVirusApps(8).size();
                ((VirusCountParams) result).setVirusCount(virus_size);
                if (virus_size > 0) {
                    ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus_size));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                } else {
                    ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus_size));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                    AntivirusApp.getDataManager().removeThreatEntry(RiskType.Virus);
                }
                ((VirusCountParams) result).setMessage("Cloud found " + virus_size + " virus, " + grey_size + " grayware");
            }


            result.setFinished(true);

            // The result is posted before the state becomes COMPLETE and before the task is
            // removed from the data manager.
            postResult(result);


            state = TaskState.COMPLETE;

            AntivirusApp.getDataManager().removeTask(this);

            TaskHelper.logSectionHeader("Cloud Scan Finish");
        } catch (Exception e1) {
            state = TaskState.COMPLETE;
            AntivirusApp.getDataManager().removeTask(this);
            e1.printStackTrace();
            result.setFinished(true);
            ((VirusCountParams) result).setMessage("Cloud found 0 virus");
            postResult(result);
        }
    }

}
