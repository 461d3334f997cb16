/*
 * Restores contacts, call logs or SMS for one category through its adaptor and reports progress
 * and results on the shared event. run builds the category-to-adaptor map and creates the adaptor
 * by reflection. When the network is available, it first fetches the cloud backup record, hands
 * its download to BackupRestoreTask and dispatches the record's total. The restore then reports
 * progress through BackupProgressCallback, a Restore record is stored in the local data store, and
 * the event is dispatched as finished with the results.
 */
package com.lorlebex.antivirus.task.backup3;

import android.content.Context;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionType;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.scheduler.task.BackupRestoreTask;

import java.util.HashMap;
import java.util.Map;

public class GetLocalBackupRecordTask extends BackgroundTask {

    Context context;
    Map<ActionCategory, Class<? extends BackupRestoreAPI>> adaptors;
    private ActionCategory category;

    public GetLocalBackupRecordTask(BackupRestoreTaskParams task) {
        this.event = task;
        taskKey = "GetLocalBackupRecordTask";
        context = AntivirusApp.getAppContext();
        // The category is copied once here, so later changes to the params do not change which
        // adaptor run uses.
        category = task.category;
    }

    /**
     * Rebuilt on each run; only these three categories have an adaptor, so any other category gets
     * null from the map.
     */
    private void registerAdaptors() {
        adaptors = new HashMap<>();
        adaptors.put(ActionCategory.Contact, ContactAdaptor.class);
        adaptors.put(ActionCategory.Call_log, CallLogAdaptor.class);
        adaptors.put(ActionCategory.SMS, SMSAdaptor.class);
    }

    @Override
    public void run() {
        try {
            registerAdaptors();
            // newInstance needs a public no-argument constructor; if it fails, the two reflective
            // exceptions are only printed and no finished event is dispatched.
            BackupRestoreAPI api = adaptors.get(category).newInstance();
            boolean isDebug = AntivirusUtils.isNetworkAvailable(context);
            // The cloud record is fetched only when the network is available; its total completed
            // count is dispatched before the restore starts.
            if (isDebug) {
                BackupRecord record = loadBackupRecord();
                if (record != null) {
                    ((BackupRestoreTaskParams) event).setTotal(record.getTotalCompleted());
                    dispatch(event);
                }
            }
            long[] results = api.restoreAllStorable(context, null, new BackupProgressCallback(this));
            long now = System.currentTimeMillis();
            // results[0] and results[1] become the record's two counts, so the adaptor's array
            // needs at least two entries; the record is stamped with the current time.
            BackupRecord record_local = new BackupRecord(now, ActionType.Restore, category, results[0], results[1]);
            AntivirusApp.getDataStore().insertBackupRecord(record_local);

            ((BackupRestoreTaskParams) event).setResults(results);
            event.setFinished(true);
            dispatch(event);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Fetches the cloud backup record for the category and schedules its download.
    private BackupRecord loadBackupRecord() {
        BackupRecord record = CloudServiceClient.fetchBackupRecord(category);
        if (record != null) {
            new BackupRestoreTask().run(context, category, record.getDownloadUrl(), record.getTimeBackUp());
        }
        // Null when the cloud has no record, in which case nothing is downloaded and run skips the
        // total dispatch.
        return record;
    }
}
