/*
 * Runs an AVL engine update guarded by the app-wide avEngineBusy flag, which SDScanTask sets
 * during a scan. When the flag is free, this task takes it, maps the update's return code to a
 * status, clears the stored scan task or also reschedules a scan, then reads and saves the fresh
 * version strings. When the flag is taken, it reports the stored versions with status -1. The
 * event is then dispatched, and the flag is released only afterwards and only if this task took
 * it.
 */
package com.lorlebex.antivirus.task.avupdate;

import android.content.Context;
import android.util.Log;

import com.avl.engine.AVLEngine;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.event.EventType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.scheduler.TaskScheduler;

public class AVUpdateTask extends BackgroundTask {

    private Context context;
    String engineVersion;
    String dbVersion;
    private String updateMode;

    public AVUpdateTask(Context context, AVUpdateResult event, int updateTaskType) {
        this.context = context;
        this.event = event;
        taskKey = "AVUpdateTask";
        // Type 0 means automatic and 1 manual; only manual updates are reported through
        // sendGaAction in run.
        if (updateTaskType == 0) {
            updateMode = "automatic";
        } else if(updateTaskType == 1) {
            updateMode = "manual";
        }
    }

    @Override
    public void run() {
        Log.d("AVUpdateTask", "Executing AVUpdateTask");
        // Kept as -1 when the engine is busy or Update itself returns -1.
        int avUpdateStatus = -1;
        if (updateMode.equals("manual")) {
            CloudServiceClient.sendGaAction("T32-AVUpdate", updateMode);
        }

        boolean ownsEngine = !AntivirusApp.avEngineBusy;
        if (ownsEngine) {
            AntivirusApp.avEngineBusy = true;
            int update_status = AVLEngine.Update(context);
            Log.d("AV", "[AVL Update status] AVLUpdateStatus = " + update_status);
            // Any positive return collapses to 1, and only this branch schedules a new avl_scan.
            if (update_status > 0) {
                avUpdateStatus = 1;
                // clear old avscanengine result
                AntivirusApp.getDataStore().deleteTask("AVLScanTask");
                // after updating the DB, schedule the scan engine
                TaskScheduler.getInstance().schedule(AntivirusApp.getAppContext(), EventType.avl_scan, 60L, 14 * 24 * 60 * 60L);
            } else if (update_status == 0) {
                avUpdateStatus = 0;
                // clear old avscanengine result
                AntivirusApp.getDataStore().deleteTask("AVLScanTask");
            } else if (update_status == -1) {
                // keep the initial status
            } else if (update_status == -2) {
                avUpdateStatus = -2;
            } else if (update_status == -3) {
                avUpdateStatus = -3;
            } else if (update_status == -4) {
                avUpdateStatus = -4;
            } else {
                avUpdateStatus = 0;
            }
            Log.d("AV", "After AVL Update, avEngVersion:" + AVLEngine.GetEngineVersion() + "avDBVersion: " + AVLEngine.GetVirusDatabaseVersion(AntivirusApp.getAppContext()));


            // Read after Update so both the event and the saved settings carry the versions now
            // installed.
            engineVersion = AVLEngine.GetEngineVersion();
            dbVersion = AVLEngine.GetVirusDatabaseVersion(context);

            AntivirusUtils.setEngineVersion(engineVersion);
            AntivirusUtils.setDatabaseVersion(dbVersion);
        } else {
            Log.e("AV", "!!!!!!! AV is running, not a good time to run AVUpdate !!!!!!");
            engineVersion = AppDataHelper.getEngineVersion();
            dbVersion = AppDataHelper.getDbVersion();
        }

        ((AVUpdateResult)event).setStatus(avUpdateStatus);
        ((AVUpdateResult)event).setEngineVersion(engineVersion);
        ((AVUpdateResult)event).setDbVersion(dbVersion);
        event.setComplete(true);

        // Dispatched while the flag is still held, so listeners reacting to the event still see
        // the engine as busy.
        dispatch(event);

        // Cleared only when this task set the flag itself.
        if (ownsEngine) {
            AntivirusApp.avEngineBusy = false;
        }

    }
}
