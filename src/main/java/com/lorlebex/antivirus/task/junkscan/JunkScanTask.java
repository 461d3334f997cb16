/*
 * Collects per-app entries from AntivirusUtils, sums their sizes into a byte total, and decides
 * whether to report a JunkFile risk. It dispatches the event at each stage. A stored timestamp
 * limits how often junk is reported: the first detection always reports, and later detections
 * report only once four hours have passed since that timestamp.
 */
package com.lorlebex.antivirus.task.junkscan;

import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.BackupGroup;

import java.util.HashMap;
import java.util.Map;

public class JunkScanTask extends BackgroundTask {

    Map<String, Long> cachedSizes = new HashMap<>();
    /**
     * Starts as an empty map, so if the older lookup throws a NullPointerException, the total
     * stays 0.
     */
    Map<String, BackupGroup> cacheEntries = new HashMap<>();

    int scanProgress = 0;

    int scanTotal = 0;

    public JunkScanTask(JunkScanResult result) {
        this.event = result;
        taskKey = "JunkScanTask";
    }

    @Override
    public void run() {
        event.setMessage("Junk : Scanning Task");
        dispatch(event);
        // Android 5.1 and later use the helper lookup; earlier releases use the memory lookup.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1){
            cacheEntries = AntivirusUtils.getRunningAppsFromHelper(AntivirusApp.getAppContext());
        }
        else{
            try{
                cacheEntries = AntivirusUtils.getRunningAppsMemory(AntivirusApp.getAppContext());
            }
            catch(NullPointerException e){
                Log.e("AV", "[NullPointerException] JunkScanTask");
            }
        }
        event.setMessage("Junk : Scanning Cache");
        dispatch(event);
        long totalSize = 0;
        long junkSize = 0;
        // Each value is treated as kilobytes, e.g. entries of 3 and 4 give 7168 bytes.
        for(Map.Entry<String, BackupGroup> entry : cacheEntries.entrySet()){
            // sizes are reported in KB
            totalSize = totalSize + entry.getValue().getLastUpdate() * 1024L;
        }

        // The total is saved before the threshold check, even when it is small.
        AppDataHelper.putLongPref("junk_scanned_mem_size", totalSize);
        // Only totals above 5120 bytes count as junk, so the 7168-byte example is reported.
        if(totalSize > 5120){
            String totalSizeString = PackageUtils.formatSizeRounded(totalSize);
            String displaySize = PackageUtils.formatSizeRounded(totalSize + junkSize);
            Risk risk = new Risk(RiskType.JunkFile, displaySize);
            long scanTimestamp = AppDataHelper.getLongPref("junk_scan_timestamp", 0);
            // This method writes the timestamp only when none is stored, so the four-hour window
            // is measured from that first detection.
            if(scanTimestamp == 0){//every first start need notify
                AppDataHelper.putLongPref("junk_scan_timestamp", System.currentTimeMillis());
                ((JunkScanResult)event).setDisplaySize(displaySize);
                ((JunkScanResult)event).setJunkFound(true);
                AntivirusApp.getDataStore().insertRisk(risk);
            }else{
                // 14400000 ms is four hours; within it, the risk is removed and the displayed size
                // is "0".
                if(System.currentTimeMillis()- scanTimestamp < 14400000L){//found junk before and not 4 hours, display 0
                    ((JunkScanResult)event).setDisplaySize("0");
                    AntivirusApp.getDataStore().deleteRisk(RiskType.JunkFile);
                    ((JunkScanResult)event).setJunkFound(false);
                }else{//4 hours and need to update view
                    ((JunkScanResult)event).setTotalSize(totalSizeString);
                    ((JunkScanResult)event).setDisplaySize(displaySize);
                    AntivirusApp.getDataStore().insertRisk(risk);
                    ((JunkScanResult)event).setJunkFound(true);
                }
            }
            // If the string resource is missing, an English fallback message is used.
            try{
                event.setMessage(displaySize + " " + AntivirusApp.getAppContext().getString(R.string.can_be_released));
            }
            catch( Resources.NotFoundException e){
                event.setMessage(displaySize + " can be released");
            }
        }else{
            ((JunkScanResult)event).setDisplaySize("0");
            // Below the threshold, the displayed size is "0" and any JunkFile risk is removed.
            AntivirusApp.getDataStore().deleteRisk(RiskType.JunkFile);

        }
        event.setFinished(true);
        dispatch(event);
    }
}
