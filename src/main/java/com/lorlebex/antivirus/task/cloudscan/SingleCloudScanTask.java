package com.lorlebex.antivirus.task.cloudscan;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.upload.b_2;
import com.lorlebex.sdk.upload.d_2;
import com.lorlebex.sdk.data.a_2;

import java.util.Arrays;
import java.util.List;

/**
 * Scans the list carried by a CloudScanResults event in one request and sets the event's flags for
 * each returned app.
 */
public class SingleCloudScanTask extends AppTask {

    private List<a_2> pendingResults;

    /**
     * The list is taken at construction, so setting new scan results on the event afterwards does
     * not change what is scanned.
     */
    public SingleCloudScanTask(CloudScanResults result) {
        this.result = result;
        key = "SingleCloudScanTask";
        pendingResults = result.getScanResults();
    }

    @Override
    public void run() {
        try {
            b_2 client = new d_2()
                    .a(AntivirusApp.getAppContext())
                    .a(com.lorlebex.sdk.data.ServerRegion.INTL)
                    .b(3000)
                    .c(5000)
                    .a(AntivirusUtils.getSlaClientKey())
                    .b(AntivirusUtils.shiftLetters(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())))
                    .a(1)
                    .d(1)
                    .a();

            ((CloudScanResults) result).setSuspiciousFound(false);

            // The suspicious flag is cleared before this request, so it reads true only when an
            // app returns a t() of -1. The response replaces the input list. If it is null, the
            // loop below throws and control passes to the catch.
            pendingResults = client.a(PackageUtils.toSdkAppInfos(pendingResults)).a();
            if (pendingResults != null) {
                AppDataHelper.saveScanResults(pendingResults, false);
            }

            for (a_2 appInfo : pendingResults) {
                Log.d("AV", "notifySafe = " + appInfo.w() + " " + Arrays.toString(appInfo.y()));
                // An app counts here only when w() is 1 and y() is not empty; Arrays.toString
                // renders an empty array as "[]".
                if (appInfo.w() == 1 && !Arrays.toString(appInfo.y()).equals("[]")) {
                    ((CloudScanResults) result).setNaGrayFound(true);
                    result.setMessage(Arrays.toString(appInfo.y()));

                }

                // These checks are independent. A t() of 8 or more, exactly 7, exactly 6 and -1
                // each set their own flag, and the check above can also fire for the same app.
                if (appInfo.t() >= 8) {
                    ((CloudScanResults) result).setVirusFound(true);
                    result.setMessage(Arrays.toString(appInfo.x()));

                }
                if (appInfo.t() == 7) {
                    ((CloudScanResults) result).setGrayFound(true);
                    result.setMessage(Arrays.toString(appInfo.x()));

                }
                if (appInfo.t() == 6) {
                    ((CloudScanResults) result).setUnknownFound(true);
                    result.setMessage(Arrays.toString(appInfo.x()));

                }

                if (appInfo.t() == -1) {
                    ((CloudScanResults) result).setSuspiciousFound(true);
                }
            }

            // Threat entries are added with their counts and removed again by type when the count
            // is zero.
            int grey_size = AntivirusApp.getDataManager().getGraywareApps(7).size();
            if (grey_size > 0) {
                ThreatEntry e = new ThreatEntry(RiskType.Grayware, String.valueOf(grey_size));
                AntivirusApp.getDataManager().addThreatEntry(e);
            } else if (grey_size == 0) {
                ThreatEntry e = new ThreatEntry(RiskType.Grayware, String.valueOf(grey_size));
                AntivirusApp.getDataManager().addThreatEntry(e);
                AntivirusApp.getDataManager().removeThreatEntry(RiskType.Grayware);
            }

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

                // With NA grayware on, the Virus entry sums viruses, grayware and NA grayware. For
                // example, 1 + 2 + 0 = 3.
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

        // This runs after success or failure, so a finished event is always posted. The virus
        // count is read again here, after any saving done above.
        result.setFinished(true);
        result.setMessage("found " + AntivirusApp.getDataManager().getVirusApps(8).size() + " virus");
        postResult(result);
    }
}
