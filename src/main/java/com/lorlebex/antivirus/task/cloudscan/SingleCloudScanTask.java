/*
 * Sends the app list held in a CloudScanResults to the cloud in one request and saves the non-null
 * response. It sets that object's flags from each returned app, then refreshes the Grayware, N/A
 * grayware and Virus threat entries from the data manager's counts. Unlike CloudScanTask and
 * CloudScanProcessTask, it neither registers with the data manager nor sets its state. Any
 * Exception is logged and swallowed. The finished flag, a message with the current virus count and
 * postResult follow the try, so a result is posted after a failed request too.
 */
package com.lorlebex.antivirus.task.cloudscan;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.cloudscan.CloudScanClientBuilder;
import com.lorlebex.sdk.data.AppInfo;

import java.util.Arrays;
import java.util.List;

public class SingleCloudScanTask extends AppTask {

    /**
     * Starts as the input list from the constructor and is replaced by the cloud response in run.
     */
    private List<AppInfo> pendingResults;

    public SingleCloudScanTask(CloudScanResults result) {
        this.result = result;
        key = "SingleCloudScanTask";
        // Read at construction, so a list set on the params later is not scanned.
        pendingResults = result.getScanResults();
    }

    @Override
    public void run() {
        try {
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

            ((CloudScanResults) result).setSuspiciousFound(false);

            // The suspicious flag is cleared before this request, so it reads true only when an
            // app returns a priority of -1. The response replaces the input list. If it is null, the
            // loop below throws and control passes to the catch.
            pendingResults = client.scan(PackageUtils.toSdkAppInfos(pendingResults)).getResults();
            if (pendingResults != null) {
                AppDataHelper.saveScanResults(pendingResults, false);
            }

            for (AppInfo appInfo : pendingResults) {
                Log.d("AV", "notifySafe = " + appInfo.getVersionCode() + " " + Arrays.toString(appInfo.getActivities()));
                // An app counts here only with version code 1 and non-empty activities; Arrays.toString
                // renders an empty array as "[]".
                if (appInfo.getVersionCode() == 1 && !Arrays.toString(appInfo.getActivities()).equals("[]")) {
                    ((CloudScanResults) result).setNaGrayFound(true);
                    // Messages set in this loop overwrite one another and are all replaced by the
                    // count message after the try.
                    result.setMessage(Arrays.toString(appInfo.getActivities()));

                }

                // These checks are independent. A priority of 8 or more, exactly 7, exactly 6 and -1
                // each set their own flag, and the check above can also fire for the same app.
                if (appInfo.getPriority() >= 8) {
                    ((CloudScanResults) result).setVirusFound(true);
                    result.setMessage(Arrays.toString(appInfo.getPermissions()));

                }
                if (appInfo.getPriority() == 7) {
                    ((CloudScanResults) result).setGrayFound(true);
                    result.setMessage(Arrays.toString(appInfo.getPermissions()));

                }
                if (appInfo.getPriority() == 6) {
                    ((CloudScanResults) result).setUnknownFound(true);
                    result.setMessage(Arrays.toString(appInfo.getPermissions()));

                }

                if (appInfo.getPriority() == -1) {
                    ((CloudScanResults) result).setSuspiciousFound(true);
                }
            }

            // Threat counts come from the data manager, not from the flags just set. A zero count
            // adds an entry with count 0 and then calls removeThreatEntry for that type.
            int grey_size = AntivirusApp.getDataManager().getGraywareApps(7).size();
            if (grey_size > 0) {
                ThreatEntry e = new ThreatEntry(RiskType.Grayware, String.valueOf(grey_size));
                AntivirusApp.getDataManager().addThreatEntry(e);
            } else if (grey_size == 0) {
                ThreatEntry e = new ThreatEntry(RiskType.Grayware, String.valueOf(grey_size));
                AntivirusApp.getDataManager().addThreatEntry(e);
                AntivirusApp.getDataManager().removeThreatEntry(RiskType.Grayware);
            }

            // With N/A grayware enabled, the Virus entry holds the sum; for example, 2 viruses, 1
            // grayware and 0 N/A grayware give 3.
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

                int virus = virus_size + grey_size + na_grey_size;
                if(virus > 0) {
                    ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                }else{
                    ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                    AntivirusApp.getDataManager().removeThreatEntry(RiskType.Virus);
                }
            }else{
                // Otherwise the Virus entry holds only the virus count.
                int virus_size = AntivirusApp.getDataManager().getVirusApps(8).size();

                if (virus_size > 0) {
                    ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus_size));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                } else {
                    ThreatEntry e = new ThreatEntry(RiskType.Virus, String.valueOf(virus_size));
                    AntivirusApp.getDataManager().addThreatEntry(e);
                    AntivirusApp.getDataManager().removeThreatEntry(RiskType.Virus);
                }
            }
        } catch (Exception e) {
            Log.e("AV", "cloud scan failure");
            e.printStackTrace();
        }

        // Runs after both the try and the catch, so a finished result is posted even when the try
        // threw an Exception.
        result.setFinished(true);
        // The count is read again from the data manager, so after a failure it reflects whatever
        // was stored before.
        result.setMessage("found " + AntivirusApp.getDataManager().getVirusApps(8).size() + " virus");
        postResult(result);
    }
}
